/*
 * Links an ERP branch (codigoFilial) to its online store through a store link and access token,
 * with a description and an active flag. FilialIntegracaoRestClient lists and saves these records
 * and passes their id to ativar and desativar.
 */
package br.com.miletix.winecommerce.basic;

public class FilialEcommerceDto {

    private int id;
    private String codigoFilial;
    private String descricao;
    private String linkLoja;
    private String token;
    /**
     * Boxed Boolean, so isAtivo returns null until set; unboxing that null throws
     * NullPointerException.
     */
    private Boolean ativo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getLinkLoja() {
        return linkLoja;
    }

    public void setLinkLoja(String linkLoja) {
        this.linkLoja = linkLoja;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }
}
