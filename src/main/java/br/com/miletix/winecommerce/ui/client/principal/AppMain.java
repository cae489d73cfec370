/*
 * A panel rendered as a main element with id "wrapper" that appends each added widget directly
 * into that element. Portal keeps the header as child 0 and the current page as child 1.
 */
package br.com.miletix.winecommerce.ui.client.principal;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;

public class AppMain extends ComplexPanel {

    public AppMain() {
        setElement(Document.get().createElement("main"));
        getElement().setId("wrapper");
    }

    @Override
    public void add(Widget child) {
        // ComplexPanel.add needs a container element, and this panel uses its own root.
        super.add(child, getElement());
    }

    @Override
    public void clear() {
        super.clear();
    }
}
