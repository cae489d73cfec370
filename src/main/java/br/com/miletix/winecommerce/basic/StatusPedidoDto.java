/*
 * Order states, each carrying the label that getValor returns, e.g. PAGO gives "Pago".
 */
package br.com.miletix.winecommerce.basic;

public enum StatusPedidoDto {
    AGUARDANDO_PAGAMENTO("Aguardando pagamento"),
    PAGO("Pago"),
    CANCELADO("Cancelado"),
    RESERVADO("Reservado");

    private final String valor;

    StatusPedidoDto(String valor) {
        this.valor = valor;
    }

    public String getValor() {
        return valor;
    }
}
