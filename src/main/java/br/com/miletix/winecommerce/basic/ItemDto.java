/*
 * Generic pair of String key and value, both null until set; nothing here keeps keys unique.
 */
package br.com.miletix.winecommerce.basic;

public class ItemDto {

    private String chave;
    private String valor;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
