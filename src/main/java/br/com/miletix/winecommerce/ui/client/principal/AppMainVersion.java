/*
 * Mixin whose default method replaces a footer's contents with Portal's version label, so repeated
 * calls leave only one label.
 */
package br.com.miletix.winecommerce.ui.client.principal;

import org.gwtbootstrap3.client.ui.PanelFooter;

public interface AppMainVersion {
    default void getVersion(PanelFooter version) {
        version.clear();
        version.add(Portal.getVersion());
    }
}
