/*
 * Paged query request for pending items: a filter and the page to fetch. Both setters return this,
 * so calls chain, e.g. new ConsultaPendenciaDto().setFiltrosConsulta(f).setPaginaAtual(2).
 */
package br.com.miletix.winecommerce.basic;

public class ConsultaPendenciaDto {

    private PendenciaFiltroDto filtrosConsulta;
    private int paginaAtual;

    public PendenciaFiltroDto getFiltrosConsulta() {
        return filtrosConsulta;
    }

    public ConsultaPendenciaDto setFiltrosConsulta(PendenciaFiltroDto filtrosConsulta) {
        this.filtrosConsulta = filtrosConsulta;
        return this;
    }

    public int getPaginaAtual() {
        return paginaAtual;
    }

    public ConsultaPendenciaDto setPaginaAtual(int paginaAtual) {
        this.paginaAtual = paginaAtual;
        return this;
    }
}
