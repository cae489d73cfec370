/*
 * Plain holder of a String code and its description, both null until set; the String code has the
 * same type as CobrancaIntegracaoDto.codigoCobWinthor.
 */
package br.com.miletix.winecommerce.basic;

public class CobrancaDto {

    private String codigo;
    private String descricao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
