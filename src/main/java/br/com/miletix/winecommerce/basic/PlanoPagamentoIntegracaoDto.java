/*
 * One mapping row that pairs an e-commerce payment plan with a codigoWinthor plan for one
 * e-commerce branch, with the code and description of each side. The ints are primitives, so unset
 * ones read 0.
 */
package br.com.miletix.winecommerce.basic;

public class PlanoPagamentoIntegracaoDto {

    private int id;
    /**
     * Holds an e-commerce branch id, of the same int type as FilialEcommerceDto.id.
     */
    private int idFilialEcommerce;
    private int codigoEcommerce;
    /**
     * An int here, matching PlanoPagamentoDto.codigo, whereas CobrancaIntegracaoDto keeps its
     * codigoCobWinthor as a String.
     */
    private int codigoWinthor;
    private String descricaoEcommerce;
    private String descricaoWinthor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdFilialEcommerce() {
        return idFilialEcommerce;
    }

    public void setIdFilialEcommerce(int idFilialEcommerce) {
        this.idFilialEcommerce = idFilialEcommerce;
    }

    public int getCodigoEcommerce() {
        return codigoEcommerce;
    }

    public void setCodigoEcommerce(int codigoEcommerce) {
        this.codigoEcommerce = codigoEcommerce;
    }

    public int getCodigoWinthor() {
        return codigoWinthor;
    }

    public void setCodigoWinthor(int codigoWinthor) {
        this.codigoWinthor = codigoWinthor;
    }

    public String getDescricaoEcommerce() {
        return descricaoEcommerce;
    }

    public void setDescricaoEcommerce(String descricaoEcommerce) {
        this.descricaoEcommerce = descricaoEcommerce;
    }

    public String getDescricaoWinthor() {
        return descricaoWinthor;
    }

    public void setDescricaoWinthor(String descricaoWinthor) {
        this.descricaoWinthor = descricaoWinthor;
    }
}
