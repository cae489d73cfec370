/*
 * Filter for pending-item searches, carried as ConsultaPendenciaDto.filtrosConsulta beside the
 * page number. It mixes fields that describe an item (codigo, descricao, detalhamento, solucoes,
 * dtHoraRegistro) with keys of the records involved and a date range. Every field is a reference
 * type, so an unset criterion stays null, apart from 0 or an empty string.
 */
package br.com.miletix.winecommerce.basic;

import java.util.Date;

public class PendenciaFiltroDto {

    /**
     * Integer, the same type as LogDto.codigo.
     */
    private Integer codigo;
    private TipoIntegracaoDto tipoIntegracao;
    /**
     * Same name and type as LogFiltroDto.codigoErp, so a log filter's value can be copied over
     * unchanged.
     */
    private Long codigoErp;
    private String descricao;
    private String detalhamento;
    private String solucoes;
    private Date dtHoraRegistro;
    /**
     * The branch key is a String like FilialDto.codigo, while the product, category, client,
     * charge, payment plan and marketplace keys below are all Longs.
     */
    private String codFilial;
    private Long codProduto;
    private Long codCategoria;
    private Long codCliente;
    private Long codCobranca;
    private Long codPlanoPagamento;
    private Long codMarketPlace;
    /**
     * The two order-number keys and codMarketPlace share their names with the three
     * TipoPedidoFiltroEnum constants WINTHOR, CIASHOP and MARKETPLACE.
     */
    private Long nrPedidoWinthor;
    private Long nrPedidoCiashop;
    /**
     * Date range like LogFiltroDto's; nothing here checks that dtInicio precedes dtFim or that
     * both are set.
     */
    private Date dtInicio;
    private Date dtFim;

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

    public String getDetalhamento() {
        return detalhamento;
    }

    public void setDetalhamento(String detalhamento) {
        this.detalhamento = detalhamento;
    }

    public String getSolucoes() {
        return solucoes;
    }

    public void setSolucoes(String solucoes) {
        this.solucoes = solucoes;
    }

    public Date getDtHoraRegistro() {
        return dtHoraRegistro;
    }

    public void setDtHoraRegistro(Date dtHoraRegistro) {
        this.dtHoraRegistro = dtHoraRegistro;
    }

    public String getCodFilial() {
        return codFilial;
    }

    public void setCodFilial(String codFilial) {
        this.codFilial = codFilial;
    }

    public Long getCodProduto() {
        return codProduto;
    }

    public void setCodProduto(Long codProduto) {
        this.codProduto = codProduto;
    }

    public Long getCodCategoria() {
        return codCategoria;
    }

    public void setCodCategoria(Long codCategoria) {
        this.codCategoria = codCategoria;
    }

    public Long getCodCliente() {
        return codCliente;
    }

    public void setCodCliente(Long codCliente) {
        this.codCliente = codCliente;
    }

    public Long getCodCobranca() {
        return codCobranca;
    }

    public void setCodCobranca(Long codCobranca) {
        this.codCobranca = codCobranca;
    }

    public Long getCodPlanoPagamento() {
        return codPlanoPagamento;
    }

    public void setCodPlanoPagamento(Long codPlanoPagamento) {
        this.codPlanoPagamento = codPlanoPagamento;
    }

    public Long getCodMarketPlace() {
        return codMarketPlace;
    }

    public void setCodMarketPlace(Long codMarketPlace) {
        this.codMarketPlace = codMarketPlace;
    }

    public Long getNrPedidoWinthor() {
        return nrPedidoWinthor;
    }

    public void setNrPedidoWinthor(Long nrPedidoWinthor) {
        this.nrPedidoWinthor = nrPedidoWinthor;
    }

    public Long getNrPedidoCiashop() {
        return nrPedidoCiashop;
    }

    public void setNrPedidoCiashop(Long nrPedidoCiashop) {
        this.nrPedidoCiashop = nrPedidoCiashop;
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
