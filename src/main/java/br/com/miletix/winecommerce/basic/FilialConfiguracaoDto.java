/*
 * One branch's raw value for a setting, with getValores splitting that value into its
 * comma-separated items.
 */
package br.com.miletix.winecommerce.basic;

import java.util.ArrayList;
import java.util.List;

public class FilialConfiguracaoDto {

    private int idFilialEcommerce;
    private String valor;

    public int getIdFilialEcommerce() {
        return idFilialEcommerce;
    }

    public void setIdFilialEcommerce(int idFilialEcommerce) {
        this.idFilialEcommerce = idFilialEcommerce;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * The value read as a comma-separated list, e.g. "1,3" gives ["1", "3"] and "" gives [].
     */
    public List<String> getValores() {
        List<String> valores = new ArrayList<>();
        // valor must be set first, since a null valor throws NullPointerException here; items are
        // not trimmed, so "1, 3" gives ["1", " 3"], and the empty middle piece of "1,,3" is
        // dropped.
        for (String item : valor.split(",")) {
            if (!item.isEmpty()) {
                valores.add(item);
            }
        }
        return valores;
    }
}
