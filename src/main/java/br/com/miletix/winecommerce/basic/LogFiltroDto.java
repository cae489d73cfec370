/*
 * Criteria for searching log entries: integration type, ERP code and a date range. Every field is
 * a reference type, so unset criteria stay null.
 */
package br.com.miletix.winecommerce.basic;

import java.util.Date;

public class LogFiltroDto {

    private TipoIntegracaoDto tipoIntegracao;
    private Long codigoErp;
    /**
     * Nothing here checks that dtInicio comes before dtFim or that both are set.
     */
    private Date dtInicio;
    private Date dtFim;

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

    public Date getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public Date getDtFim() {
        return dtFim;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }
}
