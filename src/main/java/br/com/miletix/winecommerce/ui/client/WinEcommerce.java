package br.com.miletix.winecommerce.ui.client;

import br.com.miletix.winecommerce.ui.client.principal.Portal;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Window;

import org.fusesource.restygwt.client.Defaults;

/**
 * Points the REST clients' "/api/v1/..." paths at the page's own host, then builds the portal.
 */
public class WinEcommerce implements EntryPoint {

    @Override
    public void onModuleLoad() {
        Defaults.setServiceRoot(Window.Location.getProtocol() + "//" + Window.Location.getHost());
        Portal.get();
    }
}
