/*
 * Shows FilialDto rows in a grid with a checkbox column for multi-selection, plus sortable code
 * and getRazaosocial columns. createDatagrid builds the columns and the selection model, and the
 * selection methods depend on it having run. Rows are keyed by getCodigo, so selection is tracked
 * by code rather than by object identity: loadSelected can mark a row using any FilialDto with the
 * same code. setList gives the data provider and the sort handler the same list, and removerTodos
 * clears the selection before delegating to the parent.
 */
package br.com.miletix.winecommerce.ui.client.configuracao;

import br.com.miletix.winecommerce.basic.FilialDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialRestClient;

import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.ProvidesKey;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

public class ConfiguracaoDataGrid extends DataGridAbstract<FilialDto> implements Template<FilialDto> {

    private final DataGrid<FilialDto> dataGrid;
    private MultiSelectionModel<FilialDto> selecaoCheckBox;

    /**
     * Caches the parent's DataGrid so the column builders add to the same instance that
     * createDatagrid returns.
     */
    ConfiguracaoDataGrid(FilialRestClient restClient) {
        this.handlerManager = new HandlerManager(this);
        this.dataGrid = super.getDataGrid();
    }

    @Override
    public DataGrid<FilialDto> createDatagrid() {

        // Must run first: it creates selecaoCheckBox, which removerTodos, getItensSelecionados and
        // loadSelected all use. Calling those before createDatagrid throws a NullPointerException.
        criarColunaCheckBox();
        criarColunaCodigoFilial();
        criarColunaDescricao();

        return dataGrid;
    }

    @Override
    public void setList(final List<FilialDto> objetos) {
        // The sort handler gets the provider's list rather than objetos, so a header click
        // reorders the same list the provider displays.
        dataProvider.setList(objetos);
        getSortDataHandler().setList(dataProvider.getList());
    }

    @Override
    protected ProvidesKey<FilialDto> getProvidesKey() {
        return new ProvidesKey<FilialDto>() {
            // The code is the row key: two FilialDto objects with equal codes count as one row for
            // selection, which lets loadSelected mark rows using separately loaded objects.
            public String getKey(final FilialDto dto) {
                return dto.getCodigo();
            }
        };
    }

    @Override
    public void removerTodos() {
        // The selection is cleared first so that no selected keys outlive their rows; a row loaded
        // later with an old code would otherwise show as checked.
        selecaoCheckBox.clear();
        super.removerTodos();
    }

    public Set<FilialDto> getItensSelecionados() {
        // The selection model is keyed by code, so this set holds at most one object per code.
        return selecaoCheckBox.getSelectedSet();
    }

    public void loadSelectedList(final List<FilialDto> filiais) {
        // Each given object is recorded by its code even if no row has that code yet, so such a
        // row shows as checked once loaded. A null list throws.
        filiais.forEach(filial -> loadSelected(filial) );
    }

    public void loadSelected(final FilialDto filial) {
        selecaoCheckBox.setSelected(filial, true);
    }

    private void criarColunaCheckBox() {
        selecaoCheckBox = new MultiSelectionModel<>(getProvidesKey());
        // The checkbox manager lets a click in the checkbox column toggle that row's selection
        // while other rows stay selected.
        dataGrid.setSelectionModel(selecaoCheckBox, DefaultSelectionEventManager.createCheckboxManager());

        final Header<Boolean> checkboxHeader=new Header<Boolean>(new CheckboxCell()) {
            @Override
            public Boolean getValue() {
                // The header always renders unchecked and never reflects whether the rows below it
                // are selected.
                return false;
            }
        };
        checkboxHeader.setUpdater(new ValueUpdater<Boolean>() {
            @Override
            public void update(final Boolean value) {
                // Applies the header click to the visible rows only, meaning the current page;
                // rows on other pages keep their state. For example, with 3 of 10 rows on screen,
                // checking the header selects those 3.
                dataGrid.getVisibleItems()
                    .forEach(dto -> selecaoCheckBox.setSelected(dto, value));
            }
        });
        // CheckboxCell(true, false): the cell depends on the selection, so it redraws when the
        // selection changes, and it leaves the change itself to the selection manager.
        final Column<FilialDto, Boolean> checkColumn = new Column<FilialDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(final FilialDto dto) {
                return selecaoCheckBox.isSelected(dto);
            }
        };
        dataGrid.addColumn(checkColumn, checkboxHeader);
        // Keeps the checkbox column at a fixed 20-pixel width.
        dataGrid.setColumnWidth(checkColumn, 20.0, Style.Unit.PX);
    }

    private void criarColunaCodigoFilial() {
        final TextColumn<FilialDto> codigoFilialTxtCol = new TextColumn<FilialDto>() {
            @Override
            public String getValue(final FilialDto dto) {
                return dto.getCodigo();
            }
        };
        codigoFilialTxtCol.setSortable(true);

        // Codes are compared as strings, so the order is lexicographic: "10" sorts before "9". A
        // null code throws during sorting.
        final BiFunction<FilialDto,FilialDto,Integer> comparacao = (filial1,filial2) -> filial1.getCodigo().compareTo(filial2.getCodigo());

        final Comparator<FilialDto> comparadorCodigoFilial = definirComparatorColunas(comparacao);

        addColumnSortDataHandler(codigoFilialTxtCol, comparadorCodigoFilial);

        addColumnButton(codigoFilialTxtCol, "Código Filial");
    }

    /**
     * Adapts a BiFunction to a Comparator. The Integer result is unboxed, so the function must not
     * return null.
     */
    private Comparator<FilialDto> definirComparatorColunas(BiFunction<FilialDto, FilialDto, Integer> comparacao) {
        return new Comparator<FilialDto>() {
            @Override
            public int compare(final FilialDto filial1,final FilialDto filial2) {
                return comparacao.apply(filial1, filial2);
            }
        };
    }

    private void criarColunaDescricao() {
        final TextColumn<FilialDto> descricaoTxtCol = new TextColumn<FilialDto>() {
            @Override
            public String getValue(final FilialDto dto) {
                return dto.getRazaosocial();
            }
        };
        descricaoTxtCol.setSortable(true);

        // Values compare case-sensitively by character code, so "Zeta" sorts before "alfa". A null
        // value throws during sorting.
        final BiFunction<FilialDto,FilialDto,Integer> comparacao = (filial1,filial2) -> filial1.getRazaosocial().compareTo(filial2.getRazaosocial());

        final Comparator<FilialDto> comparadorDescricao = definirComparatorColunas(comparacao);

        addColumnSortDataHandler(descricaoTxtCol, comparadorDescricao);

        addColumnButton(descricaoTxtCol, "Descrição");
    }
}
