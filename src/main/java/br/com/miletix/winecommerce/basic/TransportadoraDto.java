/*
 * Plain holder of a carrier's int id and description; TransportadoraEcommerceDto nests one as
 * transportadoraDto.
 */
package br.com.miletix.winecommerce.basic;

public class TransportadoraDto {

    private int id;
    private String descricao;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
