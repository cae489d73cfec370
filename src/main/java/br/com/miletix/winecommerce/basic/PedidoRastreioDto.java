/*
 * Tracking record of one order: its number on the ERP side and on the e-commerce side, the branch
 * code and name, a tracking URL and code, and whether shipping is complete.
 */
package br.com.miletix.winecommerce.basic;

public class PedidoRastreioDto {

    /**
     * Integer rather than int, so it stays null until set, while the two order numbers below are
     * primitives.
     */
    private Integer id;
    /**
     * Primitive longs, so an unset order number reads as 0 rather than null.
     */
    private long numeroPedidoErp;
    private long numeroPedidoEcommerce;
    private String codigoFilial;
    private String nomeFilial;
    private String url;
    private String codigoRastreio;
    /**
     * Boxed Boolean, so isEnvioCompleto returns null until set; unboxing that null into a boolean
     * throws NullPointerException.
     */
    private Boolean envioCompleto;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getNumeroPedidoErp() {
        return numeroPedidoErp;
    }

    public void setNumeroPedidoErp(long numeroPedidoErp) {
        this.numeroPedidoErp = numeroPedidoErp;
    }

    public long getNumeroPedidoEcommerce() {
        return numeroPedidoEcommerce;
    }

    public void setNumeroPedidoEcommerce(long numeroPedidoEcommerce) {
        this.numeroPedidoEcommerce = numeroPedidoEcommerce;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getNomeFilial() {
        return nomeFilial;
    }

    public void setNomeFilial(String nomeFilial) {
        this.nomeFilial = nomeFilial;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCodigoRastreio() {
        return codigoRastreio;
    }

    public void setCodigoRastreio(String codigoRastreio) {
        this.codigoRastreio = codigoRastreio;
    }

    public Boolean isEnvioCompleto() {
        return envioCompleto;
    }

    public void setEnvioCompleto(Boolean envioCompleto) {
        this.envioCompleto = envioCompleto;
    }
}
