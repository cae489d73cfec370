/*
 * One integration log entry: its code, the integration type, the ERP code of the record involved,
 * a description and the time it was recorded. LogDataGrid shows one row per entry and keys rows by
 * codigo.
 */
package br.com.miletix.winecommerce.basic;

import java.util.Date;

public class LogDto {

    private Integer codigo;
    private TipoIntegracaoDto tipoIntegracao;
    private Long codigoErp;
    private String descricao;
    /**
     * LogDataGrid and LayoutView.setData both print dates with the pattern dd/MM/yyyy HH:mm:ss.
     */
    private Date dtHoraRegistro;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public TipoIntegracaoDto getTipoIntegracao() {
        return tipoIntegracao;
    }

    public void setTipoIntegracao(TipoIntegracaoDto tipoIntegracao) {
        this.tipoIntegracao = tipoIntegracao;
    }

    public Long getCodigoErp() {
        return codigoErp;
    }

    public void setCodigoErp(Long codigoErp) {
        this.codigoErp = codigoErp;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Date getDtHoraRegistro() {
        return dtHoraRegistro;
    }

    public void setDtHoraRegistro(Date dtHoraRegistro) {
        this.dtHoraRegistro = dtHoraRegistro;
    }
}
