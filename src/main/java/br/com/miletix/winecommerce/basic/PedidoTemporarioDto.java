/*
 * Staging record of an e-commerce order: its number, the branch code, a date and three status
 * markers for payment, import and synchronisation. The order number is a primitive long and reads
 * 0 until set.
 */
package br.com.miletix.winecommerce.basic;

import java.util.Date;

public class PedidoTemporarioDto {

    private long numeroPedidoEcommerce;
    private String filialCodigo;
    private Date data;
    /**
     * These three markers are Strings, not booleans; the class accepts any text here, including
     * null.
     */
    private String pedidoPago;
    private String importado;
    private String pedidoSincronizado;

    public long getNumeroPedidoEcommerce() {
        return numeroPedidoEcommerce;
    }

    public void setNumeroPedidoEcommerce(long numeroPedidoEcommerce) {
        this.numeroPedidoEcommerce = numeroPedidoEcommerce;
    }

    public String getFilialCodigo() {
        return filialCodigo;
    }

    public void setFilialCodigo(String filialCodigo) {
        this.filialCodigo = filialCodigo;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getPedidoPago() {
        return pedidoPago;
    }

    public void setPedidoPago(String pedidoPago) {
        this.pedidoPago = pedidoPago;
    }

    public String getImportado() {
        return importado;
    }

    public void setImportado(String importado) {
        this.importado = importado;
    }

    public String getPedidoSincronizado() {
        return pedidoSincronizado;
    }

    public void setPedidoSincronizado(String pedidoSincronizado) {
        this.pedidoSincronizado = pedidoSincronizado;
    }
}
