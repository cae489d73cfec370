/*
 * Builds the table of cobrança integration records on top of the grid, data provider and sort
 * handler inherited from DataGridAbstract. The constructor registers a delete handler.
 * createDatagrid then adds four sortable text columns and a trash button column and returns the
 * inherited grid. setList replaces the rows afterwards. Each sortable column is paired with a
 * comparator through addColumnSortDataHandler. Clicking the button deletes nothing by itself; it
 * fires a DeleteEvent and leaves the decision to the registered handler.
 */
package br.com.miletix.winecommerce.ui.client.cobranca;

import br.com.miletix.winecommerce.basic.CobrancaIntegracaoDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;

import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.view.client.ProvidesKey;

import java.util.Comparator;
import java.util.List;

import org.gwtbootstrap3.client.ui.constants.ButtonSize;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.client.ui.gwt.ButtonCell;

public class CobrancaDataGrid extends DataGridAbstract<CobrancaIntegracaoDto> {

    /**
     * The manager is built with this grid as its source before addHandler runs, so the handler is
     * in place before any button click can fire a DeleteEvent.
     */
    public CobrancaDataGrid(DeleteEventHandler<CobrancaIntegracaoDto> handler) {
        handlerManager = new HandlerManager(this);
        addHandler(handler);
    }

    @Override
    public DataGrid<CobrancaIntegracaoDto> createDatagrid() {
        colunaId();
        colunaDescricaoCobWinthor();
        colunaDescricaoCobEcommerce();
        colunaCodigoFilial();

        colunaBtnExclusao();

        return getDataGrid();
    }

    /**
     * Rows are identified by id, so the cell widgets treat two DTOs with the same id as the same
     * row when tracking selection and redraws.
     */
    @Override
    protected ProvidesKey<CobrancaIntegracaoDto> getProvidesKey() {
        return new ProvidesKey<CobrancaIntegracaoDto>() {

            @Override
            public Object getKey(CobrancaIntegracaoDto dto) {
                return dto.getId();
            }
        };
    }

    @Override
    public void setList(List<CobrancaIntegracaoDto> objetos) {
        getDataProvider().setList(objetos);
        getSortDataHandler().setList(getDataProvider().getList());
        getDataProvider().refresh();
    }

    private void colunaId() {
        TextColumn<CobrancaIntegracaoDto> id = new TextColumn<CobrancaIntegracaoDto>() {
            @Override
            public String getValue(CobrancaIntegracaoDto object) {
                return String.valueOf(object.getId());
            }

        };
        id.setSortable(true);
        Comparator<CobrancaIntegracaoDto> comparadorId = new Comparator<CobrancaIntegracaoDto>() {

            @Override
            public int compare(CobrancaIntegracaoDto o1, CobrancaIntegracaoDto o2) {
                // Integer.compare orders by numeric value without the overflow risk of subtracting
                // two large ids.
                return Integer.compare(o1.getId(), o2.getId());
            }
        };
        addColumnSortDataHandler(id, comparadorId);
        addColumn(id, "Id", 5D);
    }

    private void colunaDescricaoCobWinthor() {
        TextColumn<CobrancaIntegracaoDto> descricao = new TextColumn<CobrancaIntegracaoDto>() {
            @Override
            public String getValue(CobrancaIntegracaoDto object) {
                return object.getDescricaoCobWinthor();
            }

        };
        descricao.setSortable(true);
        Comparator<CobrancaIntegracaoDto> comparadorDescricao = new Comparator<CobrancaIntegracaoDto>() {

            @Override
            public int compare(CobrancaIntegracaoDto o1, CobrancaIntegracaoDto o2) {
                // Sorting this column needs a non-null description on every row, because compareTo
                // is called on it directly. compareTo orders by character code, so "Zeta" sorts
                // before "alfa".
                return o1.getDescricaoCobWinthor().compareTo(o2.getDescricaoCobWinthor());
            }
        };
        addColumnSortDataHandler(descricao, comparadorDescricao);
        addColumn(descricao, "Cobrança WinThor", 35D);
    }
    

    private void colunaDescricaoCobEcommerce() {
        TextColumn<CobrancaIntegracaoDto> descricao = new TextColumn<CobrancaIntegracaoDto>() {
            @Override
            public String getValue(CobrancaIntegracaoDto object) {
                return object.getDescricaoCobEcommerce();
            }

        };
        descricao.setSortable(true);
        Comparator<CobrancaIntegracaoDto> comparadorDescricao = new Comparator<CobrancaIntegracaoDto>() {

            @Override
            public int compare(CobrancaIntegracaoDto o1, CobrancaIntegracaoDto o2) {
                // Same rule as the WinThor column: every row needs a non-null e-commerce
                // description for sorting.
                return o1.getDescricaoCobEcommerce().compareTo(o2.getDescricaoCobEcommerce());
            }
        };
        addColumnSortDataHandler(descricao, comparadorDescricao);
        addColumn(descricao, "Cobrança Ecommece", 35D);
    }

    private void colunaCodigoFilial() {
        TextColumn<CobrancaIntegracaoDto> filial = new TextColumn<CobrancaIntegracaoDto>() {
            @Override
            public String getValue(CobrancaIntegracaoDto object) {
                return String.valueOf(object.getIdFilialEcommerce());
            }

        };
        filial.setSortable(true);
        Comparator<CobrancaIntegracaoDto> comparadorCodFilial = new Comparator<CobrancaIntegracaoDto>() {

            @Override
            public int compare(CobrancaIntegracaoDto o1, CobrancaIntegracaoDto o2) {
                // The column shows and sorts by the branch id stored on the DTO, numerically, so
                // 10 sorts after 9.
                return Integer.compare(o1.getIdFilialEcommerce(), o2.getIdFilialEcommerce());
            }
        };
        addColumnSortDataHandler(filial, comparadorCodFilial);
        addColumn(filial, "Cod. filial", 15D);
    }

    private void colunaBtnExclusao() {
        ButtonCell buttonCell = new ButtonCell(IconType.TRASH, ButtonType.DANGER, ButtonSize.DEFAULT);
        Column<CobrancaIntegracaoDto, String> column = new Column<CobrancaIntegracaoDto, String>(buttonCell) {
            @Override
            public String getValue(CobrancaIntegracaoDto object) {
                // The button cell draws only its icon. This empty string is just the value handed
                // to the FieldUpdater, which ignores it.
                return "";
            }

        };
        column.setFieldUpdater(new FieldUpdater<CobrancaIntegracaoDto, String>() {
            @Override
            public void update(int index, final CobrancaIntegracaoDto object, String value) {
                // Only an event is fired with the clicked row. Confirming, calling the server and
                // removing the row are all left to the handler.
                fireEvent(new DeleteEvent<>(object));
            }
        });
        addColumnButton(column, "Excluir");
    }
}
