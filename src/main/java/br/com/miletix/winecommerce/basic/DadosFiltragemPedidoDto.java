/*
 * Filter criteria for order lookups: an e-commerce code, a branch code, a start date and a status
 * text. Every field is a reference type, so an unset criterion stays null and is not confused with
 * 0 or an empty value.
 */
package br.com.miletix.winecommerce.basic;

import java.util.Date;

public class DadosFiltragemPedidoDto {

    private Long codigoEcommerce;
    private String codigoFilial;
    private Date dataInicial;
    private String statusPedido;

    public Long getCodigoEcommerce() {
        return codigoEcommerce;
    }

    public void setCodigoEcommerce(Long codigoEcommerce) {
        this.codigoEcommerce = codigoEcommerce;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public String getStatusPedido() {
        return statusPedido;
    }

    public void setStatusPedido(String statusPedido) {
        this.statusPedido = statusPedido;
    }
}
