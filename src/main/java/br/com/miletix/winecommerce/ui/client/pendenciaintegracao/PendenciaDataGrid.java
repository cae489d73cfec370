/*
 * Shows integration pendencies in a sortable grid with a checkbox selection column and per-row
 * detail and delete buttons. createDatagrid builds the columns. setList loads rows into the
 * inherited data provider and hands the provider's list to the sort handler, so header sorts
 * reorder what is displayed. Selection lives in a MultiSelectionModel keyed by codigo. The trash
 * button fires a DeleteEvent, which the handler registered in the constructor confirms in a dialog
 * and sends to PendenciaRestClient; only a successful response removes the row, and the detail
 * modal removes rows through the same remove method.
 */
package br.com.miletix.winecommerce.ui.client.pendenciaintegracao;

import br.com.miletix.winecommerce.basic.PendenciaFiltroDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;
import br.com.miletix.winecommerce.ui.client.pendenciaintegracao.rest.PendenciaRestClient;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.ProvidesKey;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.constants.ButtonSize;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.client.ui.gwt.ButtonCell;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;

final class PendenciaDataGrid extends DataGridAbstract<PendenciaFiltroDto> implements Template<PendenciaFiltroDto> {

    private final PendenciaRestClient restClient;
    private final DataGrid<PendenciaFiltroDto>dataGrid;
    /**
     * Created in criarColunaCheckBox, so it stays null until createDatagrid runs; remove and
     * getLinhasSelecionadas depend on it.
     */
    private MultiSelectionModel<PendenciaFiltroDto> selecaoCheckBox;

    PendenciaDataGrid(final PendenciaRestClient pendenciaRestClient) {
        // The handler manager is set before definirEventDelete registers the delete handler
        // through addHandler.
        this.handlerManager = new HandlerManager(this);
        // Takes the grid from the parent implementation once; the getDataGrid override below
        // returns this field.
        this.dataGrid = super.getDataGrid();
        this.restClient = pendenciaRestClient;
        this.definirEventDelete();
    }

    @Override
    public ListDataProvider<PendenciaFiltroDto> getDataProvider() {
        return dataProvider;
    }

    @Override
    public DataGrid<PendenciaFiltroDto> createDatagrid() {
    	// Call order sets the column order. The checkbox column must run first because it creates
    	// selecaoCheckBox, which getLinhasSelecionadas and the checkbox cells read.
    	this.criarColunaCheckBox();
        this.criarColunaCodigoPendencia();
        this.criarColunaCodigoErp();
        this.criarColunaPedidoWeb();
        this.criarColunaCategoria();
        this.criarColunaDescricao();
        this.criarColunaDtHoraRegistro();
        this.criarColunaBtnDetalhamento();
        this.criarColunaBtnExclusao();
        return dataGrid;
    }

    @Override
    public DataGrid<PendenciaFiltroDto> getDataGrid() {
       return this.dataGrid;
    }

    @Override
    protected ProvidesKey<PendenciaFiltroDto> getProvidesKey() {
        // Rows are identified by codigo, so the selection model treats two DTOs with the same
        // codigo as one row, even when they are different objects.
        return new ProvidesKey<PendenciaFiltroDto>() {
            @Override
            public Integer getKey(PendenciaFiltroDto dto) {
                return dto.getCodigo();
            }
        };
    }
    
    @Override
    public void pageSize(int size) {
    	
    }

    /**
     * Define um novo valor para o DataProvider por via do método {@code setList(List<PendenciaFiltroDto>)}.
     *
     * @param objetos lista de objetos {@code PendenciaFiltroDto}.
     */
    @Override
    public void setList(final List<PendenciaFiltroDto> objetos) {
        dataProvider.setList(objetos);
        // Passing the provider's own list, not objetos, makes sorts act on the list the provider
        // pushes to the grid, so a header click redraws the rows in the new order.
        this.getSortDataHandler().setList(dataProvider.getList());
    }

    /**
     * A deleted row also leaves the selection, so it no longer counts as selected.
     */
    @Override
    public void remove(Object object) {
        // The cast throws ClassCastException for anything other than a PendenciaFiltroDto.
        selecaoCheckBox.setSelected((PendenciaFiltroDto) object, false);
        super.remove(object);
    }

    public Set<PendenciaFiltroDto> getLinhasSelecionadas(){
       // Returns the model's set of selected rows, identified by codigo; a header tick adds only
       // the rows that were visible at that moment.
       return this.selecaoCheckBox.getSelectedSet();
    }

    private void criarColunaCodigoPendencia() {
        TextColumn<PendenciaFiltroDto> codigoPendenciaTxtCol = new TextColumn<PendenciaFiltroDto>() {
            @Override
            public String getValue(final PendenciaFiltroDto pendenciaIntegracao) {
                // codigo is boxed: it is shown with toString and ordered with compareTo, so ID 10
                // sorts after 9 numerically rather than as text.
                return pendenciaIntegracao.getCodigo().toString();
            }
        };
        codigoPendenciaTxtCol.setSortable(true);
        Comparator<PendenciaFiltroDto> comparadorCodigoPendencia = definirComparatorColunas(
                (pendencia1, pendencia2) -> pendencia1.getCodigo().compareTo(pendencia2.getCodigo()));
        addColumnSortDataHandler(codigoPendenciaTxtCol, comparadorCodigoPendencia);
        // Only this column gets an explicit size, 6, through addColumnButtonSize; the others use
        // addColumnButton.
        addColumnButtonSize(codigoPendenciaTxtCol, "ID", 6d);
    }

    private void criarColunaCodigoErp() {
        TextColumn<PendenciaFiltroDto> codigoErpTxtCol = new TextColumn<PendenciaFiltroDto>() {
            @Override
            public String getValue(final PendenciaFiltroDto pendenciaIntegracao) {
                return String.valueOf(pendenciaIntegracao.getCodigoErp());
            }
        };
        codigoErpTxtCol.setSortable(true);
        Comparator<PendenciaFiltroDto> comparadorCodigoErp = definirComparatorColunas(
                (pendencia1, pendencia2) -> Long.compare(pendencia1.getCodigoErp(), pendencia2.getCodigoErp()));
        addColumnSortDataHandler(codigoErpTxtCol, comparadorCodigoErp);
        addColumnButton(codigoErpTxtCol, "Código WinThor");
    }
    
    private void criarColunaPedidoWeb() {
        TextColumn<PendenciaFiltroDto> codPedidoWeb = new TextColumn<PendenciaFiltroDto>() {
            @Override
            public String getValue(final PendenciaFiltroDto pendenciaIntegracao) {
				if (Objects.nonNull(pendenciaIntegracao.getNrPedidoCiashop())) {
					return String.valueOf(pendenciaIntegracao.getNrPedidoCiashop());
				} 
				
				// A null value leaves the cell empty for pendencies without a web order.
				return null;
            }
        };
        codPedidoWeb.setSortable(true);
        // Sorted by the web order number shown; rows without one come first.
        Comparator<PendenciaFiltroDto> comparadorPedidoWeb = definirComparatorColunas(
                (pendencia1, pendencia2) -> Comparator.nullsFirst(Comparator.<Long>naturalOrder())
                        .compare(pendencia1.getNrPedidoCiashop(), pendencia2.getNrPedidoCiashop()));
        addColumnSortDataHandler(codPedidoWeb, comparadorPedidoWeb);
        addColumnButton(codPedidoWeb, "Pedido Web");
    }

    private void criarColunaCategoria() {
        TextColumn<PendenciaFiltroDto> tipoIntegracaoTxtCol = new TextColumn<PendenciaFiltroDto>() {
            @Override
            public String getValue(final PendenciaFiltroDto pendenciaIntegracao) {
                return pendenciaIntegracao.getTipoIntegracao().name();
            }
        };
        tipoIntegracaoTxtCol.setSortable(true);
        Comparator<PendenciaFiltroDto> comparadorTipoIntegracao = definirComparatorColunas(
                (pendencia1, pendencia2) -> pendencia1.getTipoIntegracao().compareTo(pendencia2.getTipoIntegracao()));
        addColumnSortDataHandler(tipoIntegracaoTxtCol, comparadorTipoIntegracao);
        this.addColumnButton(tipoIntegracaoTxtCol, "Tipo de integração" );
    }

    private void criarColunaDescricao() {
        TextColumn<PendenciaFiltroDto> descricaoTxtCol = new TextColumn<PendenciaFiltroDto>() {
            @Override
            public String getValue(final PendenciaFiltroDto pendenciaIntegracao) {
                return pendenciaIntegracao.getDescricao();
            }
        };
        descricaoTxtCol.setSortable(true);
        Comparator<PendenciaFiltroDto> comparadorDescricao = definirComparatorColunas(
                (pendencia1, pendencia2) -> pendencia1.getDescricao().compareTo(pendencia2.getDescricao()));
        addColumnSortDataHandler(descricaoTxtCol, comparadorDescricao);
        this.addColumnButton(descricaoTxtCol, "Descrição");
    }

    private void criarColunaDtHoraRegistro() {
        TextColumn<PendenciaFiltroDto> dtHoraRegistroTxtCol = new TextColumn<PendenciaFiltroDto>() {
            @Override
            public String getValue(final PendenciaFiltroDto pendenciaIntegracao) {
                // The cell shows the value's toString form, while sorting uses the type's own
                // compareTo.
                return pendenciaIntegracao.getDtHoraRegistro().toString();
            }
        };
        dtHoraRegistroTxtCol.setSortable(true);
        Comparator<PendenciaFiltroDto> comparadorDtHoraRegistro = definirComparatorColunas(
                (pendencia1, pendencia2) -> pendencia1.getDtHoraRegistro().compareTo(pendencia2.getDtHoraRegistro()));
        addColumnSortDataHandler(dtHoraRegistroTxtCol, comparadorDtHoraRegistro);
        this.addColumnButton(dtHoraRegistroTxtCol, "Data de registro");
    }

    /**
     * Adapts a BiFunction into a Comparator; the Integer result is unboxed and keeps its sign
     * meaning, so a negative value puts pendencia1 first.
     */
    private Comparator<PendenciaFiltroDto> definirComparatorColunas(BiFunction<PendenciaFiltroDto, PendenciaFiltroDto, Integer> comparacao) {
        return new Comparator<PendenciaFiltroDto>() {
            @Override
            public int compare(PendenciaFiltroDto pendencia1, PendenciaFiltroDto pendencia2) {
                return comparacao.apply(pendencia1, pendencia2);
            }
        };
    }

    private void criarColunaBtnDetalhamento() {
        // One modal object serves every row. It builds a fresh view for each click and needs this
        // grid to remove a row after a delete from the modal.
        final PendenciaDetalhesModal modal = new PendenciaDetalhesModal(restClient, this);
        ButtonCell buttonCell = new ButtonCell(IconType.EYE, ButtonType.INFO, ButtonSize.DEFAULT);
        Column<PendenciaFiltroDto, String>  column = new Column<PendenciaFiltroDto, String>(buttonCell) {
            @Override
            public String getValue(PendenciaFiltroDto object) {
                // The button carries no text value; the clicked row reaches the FieldUpdater as
                // dto.
                return "";
            }
        };
        column.setFieldUpdater(new FieldUpdater<PendenciaFiltroDto, String>() {
            @Override
            public void update(int i, PendenciaFiltroDto dto, String s) {
               modal.definirLayoutModalDetalhes(dto);
            }
        });
        this.addColumnButton(column, "Detalhes");
    }

    private void criarColunaBtnExclusao() {
        ButtonCell buttonCell = new ButtonCell(IconType.TRASH, ButtonType.DANGER, ButtonSize.DEFAULT);
        Column<PendenciaFiltroDto, String> column = new Column<PendenciaFiltroDto, String>(buttonCell) {
            @Override
            public String getValue(PendenciaFiltroDto object) {
                return "";
            }
        };
        column.setFieldUpdater(new FieldUpdater<PendenciaFiltroDto, String>() {
            @Override
            public void update(int i, PendenciaFiltroDto dto, String s) {
                // The button only raises the event; confirmation, the REST call and removal happen
                // in the handler set up by definirEventDelete.
                fireEvent(new DeleteEvent<PendenciaFiltroDto>(dto));
            }
        });
        this.addColumnButton(column, "Excluir");
    }

    private void criarColunaCheckBox() {
        // The model uses the codigo key, so selection holds across list replacement for rows with
        // the same codigo.
        selecaoCheckBox = new MultiSelectionModel<>(this.getProvidesKey());
        // The checkbox manager makes clicks on the checkbox cells toggle selection in the model,
        // which is why the cells below do not handle selection themselves.
        dataGrid.setSelectionModel(selecaoCheckBox, DefaultSelectionEventManager.createCheckboxManager());
        Header<Boolean> checkboxHeader = new Header<Boolean>(new CheckboxCell()) {
            @Override
            public Boolean getValue() {
                // Always reporting false draws the header box unchecked after each redraw, so it
                // works as a select or deselect trigger rather than showing the state of all rows.
                return false;
            }
        };
        checkboxHeader.setUpdater(new ValueUpdater<Boolean>() {
            @Override
            public void update(Boolean value) {
                // Only the visible items change, so on a paged grid rows on other pages keep their
                // selection.
                dataGrid.getVisibleItems().forEach(pendenciaIntegracao ->
                        selecaoCheckBox.setSelected(pendenciaIntegracao, value));
            }
        });
        // CheckboxCell(true, false) depends on selection but leaves handling it to the selection
        // event manager.
        Column<PendenciaFiltroDto, Boolean> checkColumn = new Column<PendenciaFiltroDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(PendenciaFiltroDto pendenciaIntegracaoDto) {
                return selecaoCheckBox.isSelected(pendenciaIntegracaoDto);
            }
        };
        dataGrid.addColumn(checkColumn, checkboxHeader);
        dataGrid.setColumnWidth(checkColumn, 20, Style.Unit.PX);
    }

    private void definirEventDelete() {
        this.addHandler(new DeleteEventHandler<PendenciaFiltroDto>() {
            @Override
            public void onEvent(DeleteEvent<PendenciaFiltroDto> event) {
                Bootbox.confirm("Tem certeza que deseja excluir?", new ConfirmCallback() {
                    @Override
                    public void callback(boolean result) {
                        // result is false when the user cancels, so nothing is sent.
                        if (result){
                            // The row is removed only in onSuccess, so a cancelled dialog or a
                            // failed call leaves the grid unchanged.
                            final PendenciaFiltroDto dto  = event.getObject();
                            restClient.excluir(dto.getCodigo(), new WinthorCallBack<Void>(){
                                @Override
                                public void onSuccess(Method method, Void response) {
                                    remove(dto);
                                }

                                @Override
                                public void onFailure(Method method, Throwable exception) {
                                    // Failures go to the interface's default handling in
                                    // WinthorCallBack.
                                    WinthorCallBack.super.onFailure(method, exception);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
