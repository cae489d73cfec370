/*
 * Opens a detail view for one pendency and lets the user delete it from there.
 * definirLayoutModalDetalhes copies the DTO's fields into a new LayoutView and shows it with a
 * delete button wired to criarEventDelete. On a confirmed delete, the pendency's codigo is sent to
 * PendenciaRestClient. On success the matching row is looked up in the shared PendenciaDataGrid,
 * the modal is closed and the row is removed from the grid.
 */
package br.com.miletix.winecommerce.ui.client.pendenciaintegracao;

import br.com.miletix.winecommerce.basic.PendenciaFiltroDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.layout.LayoutView;
import br.com.miletix.winecommerce.ui.client.pendenciaintegracao.rest.PendenciaRestClient;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;

final class PendenciaDetalhesModal {

    private LayoutView layoutView;
    private PendenciaDataGrid dataGrid;
    private final PendenciaRestClient restClient;

    public PendenciaDetalhesModal(final PendenciaRestClient pendenciaRestClient,
                                  final PendenciaDataGrid dataGrid) {
        this.restClient = pendenciaRestClient;
        this.dataGrid = dataGrid;
    }

    public void definirLayoutModalDetalhes(PendenciaFiltroDto dto){
        // Each call replaces layoutView, and the delete handler reads the field when clicked, so
        // it acts on the most recently built view.
        this.layoutView = new LayoutView();
        layoutView.setSubTitulo("Alerta de pendência");
        layoutView.setTitulo("Monitoramento da integração WinThor E-commerce");
        layoutView.setCodigoErp(dto.getCodigoErp());
        layoutView.setIdentificador(dto.getCodigo());
        layoutView.setCategoria(dto.getTipoIntegracao().name());
        layoutView.setData(dto.getDtHoraRegistro());
        layoutView.setDescricao(dto.getDetalhamento());
        layoutView.setSugestoes(dto.getSolucoes());
        layoutView.showComBtnExclusao(criarEventDelete());
    }

    private ClickHandler criarEventDelete() {
        return new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Bootbox.confirm("Tem certeza que deseja excluir?", new ConfirmCallback() {
                    @Override
                    public void callback(boolean result) {
                        if (result){
                            // The id is the identificador set from dto.getCodigo(), so it matches
                            // the grid's row key.
                            final int id = layoutView.getIdentificador();
                            restClient.excluir(id, new WinthorCallBack<Void>(){
                                @Override
                                public void onSuccess(Method method, Void response) {
                                   // The row is looked up again by id rather than kept from the
                                   // opening call.
                                   final PendenciaFiltroDto dto = buscaDtoEmDataGrid(id);
                                   layoutView.fecharModal();
                                   dataGrid.remove(dto);
                                }

                                @Override
                                public void onFailure(Method method, Throwable exception) {
                                    WinthorCallBack.super.onFailure(method, exception);
                                }
                            });
                        }
                    }
                });

            }
        };
    }

    private PendenciaFiltroDto buscaDtoEmDataGrid(int id) {
        return dataGrid.getDataProvider().getList().stream()
                .filter(pendenciaIntegracao -> pendenciaIntegracao.getCodigo() == id).findFirst().get();
    }



}
