/*
 * The eight integration kinds, each with a label from getDescricao; LogDataGrid shows that label
 * in its type column, e.g. PLANOPAGAMENTO as "Plano de pagamento".
 */
package br.com.miletix.winecommerce.basic;

public enum TipoIntegracaoDto {
    PRODUTO("Produto"),
    CATEGORIA("Categoria"),
    ESTOQUE("Estoque"),
    PEDIDO("Pedido"),
    PRECO("Preço"),
    CLIENTE("Cliente"),
    PLANOPAGAMENTO("Plano de pagamento"),
    COBRANCA("Cobrança");

    private final String descricao;

    TipoIntegracaoDto(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
