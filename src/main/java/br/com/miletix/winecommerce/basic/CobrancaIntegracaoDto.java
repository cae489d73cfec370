/*
 * One mapping row that pairs an e-commerce charge entry with its codigoCobWinthor counterpart for
 * one e-commerce branch. Each side carries both a code and a description, so a row holds
 * everything needed to show the pair.
 */
package br.com.miletix.winecommerce.basic;

public class CobrancaIntegracaoDto {

    private int id;
    /**
     * Holds an e-commerce branch id of the same int type as FilialEcommerceDto.id; 0 when unset,
     * since the field is primitive.
     */
    private int idFilialEcommerce;
    /**
     * The e-commerce code is an int while the codigoCobWinthor code is a String, matching
     * CobrancaEcommerceDto.id and CobrancaDto.codigo.
     */
    private int codigoCobEcommerce;
    private String codigoCobWinthor;
    private String descricaoCobEcommerce;
    private String descricaoCobWinthor;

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

    public int getCodigoCobEcommerce() {
        return codigoCobEcommerce;
    }

    public void setCodigoCobEcommerce(int codigoCobEcommerce) {
        this.codigoCobEcommerce = codigoCobEcommerce;
    }

    public String getCodigoCobWinthor() {
        return codigoCobWinthor;
    }

    public void setCodigoCobWinthor(String codigoCobWinthor) {
        this.codigoCobWinthor = codigoCobWinthor;
    }

    public String getDescricaoCobEcommerce() {
        return descricaoCobEcommerce;
    }

    public void setDescricaoCobEcommerce(String descricaoCobEcommerce) {
        this.descricaoCobEcommerce = descricaoCobEcommerce;
    }

    public String getDescricaoCobWinthor() {
        return descricaoCobWinthor;
    }

    public void setDescricaoCobWinthor(String descricaoCobWinthor) {
        this.descricaoCobWinthor = descricaoCobWinthor;
    }
}
