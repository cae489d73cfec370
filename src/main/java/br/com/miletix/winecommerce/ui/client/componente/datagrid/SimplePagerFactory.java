/*
 * Builds a SimplePager for the data grids. The custom resource bundle is generated with GWT.create
 * and passed, together with Portuguese button labels, into the pager constructor. Each call
 * returns a new pager.
 */
package br.com.miletix.winecommerce.ui.client.componente.datagrid;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.cellview.client.SimplePager;

public abstract class SimplePagerFactory {

    public static SimplePager getSimplePager() {
        return newInstance(createSimplePager());
    }

    private static ResorcesPageCustom createSimplePager() {
        return GWT.create(ResorcesPageCustom.class);
    }

    private static SimplePager newInstance(ResorcesPageCustom resources) {
        // Arguments: page text centred, no fast-forward button, a fast-forward step of 0,
        // last-page button shown, and labels from getImageButtonsConstants.
        return new SimplePager(SimplePager.TextLocation.CENTER, resources, false, 0, true, getImageButtonsConstants());
    }

    /**
     * Supplies the labels for the image buttons; fastForward still needs a value even though that
     * button is hidden.
     */
    private static SimplePager.ImageButtonsConstants getImageButtonsConstants() {
        return new SimplePager.ImageButtonsConstants() {
            @Override
            public String prevPage() {
                return "Página anterior";
            }

            @Override
            public String nextPage() {
                return "Próxima página";
            }

            @Override
            public String lastPage() {
                return "Última página";
            }

            @Override
            public String firstPage() {
                return "Primeira página";
            }

            @Override
            public String fastForward() {
                return "Avançar Rápido";
            }
        };
    }

}
