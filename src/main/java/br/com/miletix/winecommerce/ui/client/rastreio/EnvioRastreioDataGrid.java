/*
 * Builds the order-tracking table: a selection checkbox column, sortable text columns for id, ERP
 * number, e-commerce number and branch, an editable "Envio Completo" checkbox, and a button that
 * shows each order's tracking URL. createDatagrid must run before getLinhasSelecionadas, because
 * it creates the selection model that method reads. setList feeds the inherited data provider and
 * the sort handler the same list, so header clicks reorder the rows shown. Selection is keyed by
 * order id through getProvidesKey. Edits in the "Envio Completo" column go straight into the row
 * objects.
 */
package br.com.miletix.winecommerce.ui.client.rastreio;

import br.com.miletix.winecommerce.basic.PedidoRastreioDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;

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
import java.util.Set;
import java.util.function.BiFunction;

import org.gwtbootstrap3.client.ui.constants.ButtonSize;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.client.ui.gwt.ButtonCell;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.options.AlertOptions;
import org.gwtbootstrap3.extras.bootbox.client.options.BootboxLocale;
import org.gwtbootstrap3.extras.bootbox.client.options.BootboxSize;

final class EnvioRastreioDataGrid extends DataGridAbstract<PedidoRastreioDto> implements Template<PedidoRastreioDto> {

    /**
     * Assigned once in the constructor, and every column is added to this same grid instance.
     */
    private final DataGrid<PedidoRastreioDto> dataGrid;
    /**
     * Stays null until criarColunaCheckBox runs. It is built with the id key provider, so
     * selection follows an order's id rather than its object.
     */
    private MultiSelectionModel<PedidoRastreioDto> selecaoCheckBox;

    EnvioRastreioDataGrid() {
        handlerManager = new HandlerManager(this);
        // This calls super.getDataGrid() explicitly because this class's own override returns this
        // field, which is still null at this point.
        dataGrid = super.getDataGrid();
    }

    @Override
    public ListDataProvider<PedidoRastreioDto> getDataProvider() {
        return dataProvider;
    }

    @Override
    public DataGrid<PedidoRastreioDto> createDatagrid() {
        // Call order sets the left-to-right column order. It also creates selecaoCheckBox, so
        // getLinhasSelecionadas() may only be called after this method has run.
        criarColunaCheckBox();
        criarColunaId();
        criarColunaNumeroPedidoErp();
        criarColunaNumeroPedidoEcommerce();
        criarColunaFilial();
        criarColunaBtnEnvioCompleto();
        criarColunaBtnDetalhamento();
        return dataGrid;
    }

    @Override
    public DataGrid<PedidoRastreioDto> getDataGrid() {
        return dataGrid;
    }

    @Override
    protected ProvidesKey<PedidoRastreioDto> getProvidesKey() {
        // A new provider object is made on each call. The id is the row key, so a row and a
        // reloaded copy with the same id count as the same row for selection.
        return new ProvidesKey<PedidoRastreioDto>() {
            @Override
            public Integer getKey(PedidoRastreioDto dto) {
                return dto.getId();
            }
        };
    }

    @Override
    public void setList(List<PedidoRastreioDto> objetos) {
        dataProvider.setList(objetos);
        // The sort handler gets the provider's own list, not objetos. Reordering that list is what
        // makes the grid redraw, so a header click reorders the rows on screen.
        getSortDataHandler().setList(dataProvider.getList());
    }

    public Set<PedidoRastreioDto> getLinhasSelecionadas() {
        // Includes rows selected on any page, because selection is kept when paging and the header
        // checkbox only touches visible rows.
        return selecaoCheckBox.getSelectedSet();
    }

    private void criarColunaId() {
        TextColumn<PedidoRastreioDto> idTxtCol = new TextColumn<PedidoRastreioDto>() {
            @Override
            public String getValue(PedidoRastreioDto pedidoRastreioDto) {
                // toString means a row without an id fails here instead of showing an empty cell.
                return pedidoRastreioDto.getId().toString();
            }
        };
        idTxtCol.setSortable(true);
        // Numeric ascending order, so id 3 comes before 12, which plain text order would reverse.
        Comparator<PedidoRastreioDto> comparador = definirComparatorColunas((pedido1, pedido2) -> pedido1.getId().compareTo(pedido2.getId()));
        addColumnSortDataHandler(idTxtCol, comparador);
        addColumnButton(idTxtCol, "ID");
    }

    private void criarColunaNumeroPedidoErp() {
        TextColumn<PedidoRastreioDto> numeroPedidoErpTxtCol = new TextColumn<PedidoRastreioDto>() {
            @Override
            public String getValue(PedidoRastreioDto pedidoRastreioDto) {
                // The cell shows the number as text, but the comparator below sorts it
                // numerically, so 9 sorts before 10.
                return String.valueOf(pedidoRastreioDto.getNumeroPedidoErp());
            }
        };
        numeroPedidoErpTxtCol.setSortable(true);
        Comparator<PedidoRastreioDto> comparador = definirComparatorColunas(compareToNumeroPedidoErp());
        addColumnSortDataHandler(numeroPedidoErpTxtCol, comparador);
        addColumnButton(numeroPedidoErpTxtCol, "Número Pedido Winthor");
    }

    private BiFunction<PedidoRastreioDto, PedidoRastreioDto, Integer> compareToNumeroPedidoErp() {
        // Long.compare returns the sign without subtracting, so large order numbers cannot
        // overflow the result.
        return (pedido1, pedido2) -> Long.compare(pedido1.getNumeroPedidoErp(), pedido2.getNumeroPedidoErp());
    }

    private void criarColunaNumeroPedidoEcommerce() {
        TextColumn<PedidoRastreioDto> numeroPedidoEcommerceTxtCol = new TextColumn<PedidoRastreioDto>() {
            @Override
            public String getValue(PedidoRastreioDto pedidoRastreioDto) {
                return String.valueOf(pedidoRastreioDto.getNumeroPedidoEcommerce());
            }
        };
        numeroPedidoEcommerceTxtCol.setSortable(true);
        Comparator<PedidoRastreioDto> comparadorNumeroPedidoEcommerce = definirComparatorColunas(compareToNumeroPedidoEcommerce());
        addColumnSortDataHandler(numeroPedidoEcommerceTxtCol, comparadorNumeroPedidoEcommerce);
        addColumnButton(numeroPedidoEcommerceTxtCol, "Número Pedido Ecommerce");
    }

    private BiFunction<PedidoRastreioDto, PedidoRastreioDto, Integer> compareToNumeroPedidoEcommerce() {
        // Same numeric ordering as the ERP column, applied to the e-commerce number.
        return (pedido1, pedido2) -> Long.compare(pedido1.getNumeroPedidoEcommerce(), pedido2.getNumeroPedidoEcommerce());
    }

    private void criarColunaFilial() {
        TextColumn<PedidoRastreioDto> filialTxtCol = new TextColumn<PedidoRastreioDto>() {
            @Override
            public String getValue(PedidoRastreioDto pedidoRastreioDto) {
                // The cell shows the code and name joined, for example code 2 with name Centro
                // shows as "2 - Centro".
                return pedidoRastreioDto.getCodigoFilial() + " - " + pedidoRastreioDto.getNomeFilial();
            }
        };
        filialTxtCol.setSortable(true);
        // Sorting uses the branch name only, so "10 - Alfa" comes before "2 - Beta" even though
        // the displayed text starts with the code.
        BiFunction<PedidoRastreioDto, PedidoRastreioDto, Integer> comparacao = (pedido1, pedido2) -> pedido1.getNomeFilial().compareTo(pedido2.getNomeFilial());
        Comparator<PedidoRastreioDto> comparadorFilial = definirComparatorColunas(comparacao);
        addColumnSortDataHandler(filialTxtCol, comparadorFilial);
        addColumnButton(filialTxtCol, "Filial");
    }

    private Comparator<PedidoRastreioDto> definirComparatorColunas(BiFunction<PedidoRastreioDto, PedidoRastreioDto, Integer> comparacao) {
        return new Comparator<PedidoRastreioDto>() {
            @Override
            public int compare(PedidoRastreioDto pedido1, PedidoRastreioDto pedido2) {
                // The Integer from the function is unboxed here, so a comparison that returned
                // null would throw during sorting.
                return comparacao.apply(pedido1, pedido2);
            }
        };
    }

    private void criarColunaBtnDetalhamento() {
        ButtonCell buttonCell = new ButtonCell(IconType.EYE, ButtonType.INFO, ButtonSize.DEFAULT);
        Column<PedidoRastreioDto, String> column = new Column<PedidoRastreioDto, String>(buttonCell) {
            @Override
            public String getValue(PedidoRastreioDto object) {
                // Empty text leaves only the eye icon on the button.
                return "";
            }
        };
        column.setFieldUpdater(new FieldUpdater<PedidoRastreioDto, String>() {
            @Override
            public void update(int index, PedidoRastreioDto dto, String value) {
                AlertOptions options;
                // A null or empty URL shows a fallback message that names the ERP order number, so
                // the dialog always has a body.
                if (dto.getUrl() != null && !dto.getUrl().isEmpty()) {
                    options = AlertOptions.newOptions(dto.getUrl());
                } else {
                    String message = "Não foi enviado um URL de rastreio para o pedido WinThor " + dto.getNumeroPedidoErp();
                    options = AlertOptions.newOptions(message);
                }
                options.setAnimate(true);
                options.setBackdrop(true);
                options.setCloseButton(true);
                options.setLocale(BootboxLocale.PT);
                options.setShow(true);
                options.setTitle("Url de rastreio do pedido WinThor " + dto.getNumeroPedidoErp());
                options.setSize(BootboxSize.LARGE);
                // One large, closable dialog per click. Nothing in the row changes.
                Bootbox.alert(options);
            }
        });
        addColumnButton(column, "URL");
    }

    private void criarColunaCheckBox() {
        selecaoCheckBox = new MultiSelectionModel<PedidoRastreioDto>(getProvidesKey());
        // The checkbox manager turns clicks on row checkboxes into selection toggles instead of
        // plain row clicks.
        dataGrid.setSelectionModel(selecaoCheckBox, DefaultSelectionEventManager.<PedidoRastreioDto>createCheckboxManager());

        // Cabeçalho que seleciona todas as linhas visíveis
        Header<Boolean> checkboxHeader = new Header<Boolean>(new CheckboxCell()) {
            @Override
            public Boolean getValue() {
                // Always false, so the header box is drawn unchecked on every redraw, even when
                // every visible row is selected. Ticking it acts once and does not keep a state.
                return false;
            }
        };
        checkboxHeader.setUpdater(new ValueUpdater<Boolean>() {
            @Override
            public void update(Boolean value) {
                // Only rows on the current page are selected or cleared. Selections made on other
                // pages stay as they were.
                dataGrid.getVisibleItems().forEach(pedidoRastreio -> selecaoCheckBox.setSelected(pedidoRastreio, value));
            }
        });

        // The first flag makes the cell redraw when the selection changes. The second leaves the
        // selection change to the updater below and the event manager.
        CheckboxCell checkboxCell = new CheckboxCell(true, false);
        Column<PedidoRastreioDto, Boolean> checkColumn = new Column<PedidoRastreioDto, Boolean>(checkboxCell) {
            @Override
            public Boolean getValue(PedidoRastreioDto dto) {
                // Reads from the selection model, so the box matches selection even after rows are
                // replaced with new objects that have the same id.
                return selecaoCheckBox.isSelected(dto);
            }
        };
        checkColumn.setFieldUpdater(new FieldUpdater<PedidoRastreioDto, Boolean>() {
            @Override
            public void update(int index, PedidoRastreioDto dto, Boolean value) {
                selecaoCheckBox.setSelected(dto, value);
            }
        });

        dataGrid.addColumn(checkColumn, checkboxHeader);
        // A fixed 20 px keeps the narrow checkbox column from taking a share of the table width.
        dataGrid.setColumnWidth(checkColumn, 20.0, Style.Unit.PX);
    }

    private void criarColunaBtnEnvioCompleto() {
        CheckboxCell checkboxCell = new CheckboxCell(true, true);
        Column<PedidoRastreioDto, Boolean> column = new Column<PedidoRastreioDto, Boolean>(checkboxCell) {
            @Override
            public Boolean getValue(PedidoRastreioDto dto) {
                // Unlike the selection column, the box shows a field of the order itself, not
                // whether the row is selected.
                return dto.isEnvioCompleto();
            }
        };
        column.setFieldUpdater(new FieldUpdater<PedidoRastreioDto, Boolean>() {
            @Override
            public void update(int index, PedidoRastreioDto dto, Boolean value) {
                // Changes only the object in memory. If the row is later sent with a tracking URL,
                // the changed flag goes with it.
                dto.setEnvioCompleto(value);
            }
        });
        // The third argument is handed to the inherited helper along with the column and its
        // header text.
        addColumnButtonCheckBox(column, "Envio Completo", 5.0);
    }

}
