/*
 * Plain holder of a payment plan's int code and description; the code has the same type as
 * PlanoPagamentoIntegracaoDto.codigoWinthor.
 */
package br.com.miletix.winecommerce.basic;

public class PlanoPagamentoDto {

    private int codigo;
    private String descricao;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
