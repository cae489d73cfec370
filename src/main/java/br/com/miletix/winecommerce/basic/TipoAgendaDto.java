/*
 * Kinds of scheduled job, each with a display text from getDescricao; AgendamentoDto.tipoAgenda
 * holds one of them.
 */
package br.com.miletix.winecommerce.basic;

public enum TipoAgendaDto {
    PRODUTO("Sincronizar produtos"),
    ESTOQUE("Sincronizar estoque"),
    PRECO("Sincronizar preços"),
    PEDIDO("Importar pedidos");

    private final String descricao;

    TipoAgendaDto(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
