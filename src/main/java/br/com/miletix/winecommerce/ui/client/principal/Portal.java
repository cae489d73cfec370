/*
 * Singleton that owns the page layout: the root panel holds main, whose child 0 is the header and
 * child 1 the current page. Building the instance fetches the server version asynchronously and
 * attaches the layout. add swaps the page, main rebuilds everything, and getVersion reads the
 * fetched version.
 */
package br.com.miletix.winecommerce.ui.client.principal;

import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.principal.rest.ApplicacaoRestClient;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.html.Strong;

public class Portal {


    /**
     * Stays null until the version call answers, so a label built before then reads "Versão null".
     */
    private static String version = null;
    private static AppHeader header = new AppHeader();
    private static AppMain main = new AppMain();
    /**
     * Declared after header and main because static fields initialize in order and the
     * constructor's init uses both; moving it up would make init use null fields.
     */
    private static Portal INSTANCE = new Portal();
    private ApplicacaoRestClient applicacaoRestClient = GWT.create(ApplicacaoRestClient.class);


    private Portal() {
        loadVersion();
        init();
    }

    public void loadVersion() {

        applicacaoRestClient.version(new WinthorCallBack<String>() {

            @Override
            public void onSuccess(Method method, String response) {
                GWT.log("response = " + response);
                Portal.version = response;

            }
        });

    }

    private void init() {
        RootPanel.get().clear();
        // The page shown is dropped too, so the header is child 0 again; its attach shows filial.
        main.clear();
        RootPanel.get().add(main);
        main.add(header);
    }


    public void add(final Widget widget) {
        clean();
        main.add(widget);
    }

    public void clean() {
        // Only index 1 is removed. Because add always cleans first, main never holds more than the
        // header and one page.
        if (main.getWidgetCount() > 1) {
            main.remove(1);
        }
    }

    public static Portal get() {
        return INSTANCE;
    }

    /**
     * Clears the whole root panel and main, then re-attaches main and header.
     */
    public Portal main() {
        init();
        return INSTANCE;
    }

    public static void loader(Boolean load) {
    }


    public static Widget getVersion() {
        return getStrong("Versão " + version);
    }


    private static Strong getStrong(final String version) {
        Strong strong = new Strong(version);
        strong.setColor("white");
        return strong;

    }

}
