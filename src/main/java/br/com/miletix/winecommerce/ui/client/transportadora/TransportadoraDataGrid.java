/*
 * Builds the sortable carrier-link table. createDatagrid adds an id column, a branch column, a
 * carrier column, an e-commerce code column and a delete button, and pairs each text column with
 * its own comparator through addColumnSortDataHandler. setList loads rows into the inherited data
 * provider and points the sort handler at that same list. The delete button removes nothing
 * itself: it fires a DeleteEvent carrying the row's DTO to the handler given to the constructor,
 * and that handler decides what happens next.
 */
package br.com.miletix.winecommerce.ui.client.transportadora;

import br.com.miletix.winecommerce.basic.TransportadoraEcommerceDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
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

public class TransportadoraDataGrid extends DataGridAbstract<TransportadoraEcommerceDto>  implements  Template<TransportadoraEcommerceDto> {

    /**
     * Creates the event manager with this grid as its source, then registers the caller's handler
     * on it, so that handler receives each DeleteEvent the delete column fires.
     */
    public TransportadoraDataGrid(DeleteEventHandler<TransportadoraEcommerceDto> deleteEventHandler) {
        handlerManager = new HandlerManager(this);
        addHandler(deleteEventHandler);
    }


    @Override
    public DataGrid<TransportadoraEcommerceDto> createDatagrid() {
        // Columns appear left to right in the order these calls add them, so reordering the calls
        // reorders the table.
        colunaId();
        colunaFilialEcommerce();
        colunaTranspWinthor();
        colunaCodigoEcommerce();
        colunaBtnExclusao();
        return getDataGrid();
    }

    @Override
    protected ProvidesKey<TransportadoraEcommerceDto> getProvidesKey() {
        // Rows are keyed by getId, so two DTO instances with the same id count as one row wherever
        // the grid looks rows up by key.
        return new ProvidesKey<TransportadoraEcommerceDto>() {
            @Override
            public Object getKey(TransportadoraEcommerceDto dto) {
                return dto.getId();
            }
        };
    }

    @Override
    public void setList(List<TransportadoraEcommerceDto> objetos) {
        getDataProvider().setList(objetos);
        // The sort handler gets the provider's own list, not objetos, so a column sort reorders
        // the same list the provider displays.
        getSortDataHandler().setList(getDataProvider().getList());
        getDataProvider().refresh();
    }

    private void colunaId() {
        TextColumn<TransportadoraEcommerceDto> id = new TextColumn<TransportadoraEcommerceDto>() {
            @Override
            public String getValue(TransportadoraEcommerceDto object) {
                return String.valueOf(object.getId());
            }
        };

        id.setSortable(true);

        Comparator<TransportadoraEcommerceDto> comparadorId = new Comparator<TransportadoraEcommerceDto>() {
            @Override
            public int compare(TransportadoraEcommerceDto o1, TransportadoraEcommerceDto o2) {
                // Ids are compared as numbers, so 9 sorts before 10.
                return  Integer.compare(o1.getId(), o2.getId());
            }
        };

        addColumnSortDataHandler(id,comparadorId);


        addColumn(id, "Id", 5D);

    }

    private void colunaFilialEcommerce() {
        TextColumn<TransportadoraEcommerceDto> filialEcommerce = new TextColumn<TransportadoraEcommerceDto>() {
            @Override
            public String getValue(TransportadoraEcommerceDto object) {
                // Shows the code and the description together: code 3 with description Centro
                // renders as "3 - Centro".
                return String.valueOf(object.getCodigoFilial() + " - " + object.getDescricaoFilial());
            }
        };

        filialEcommerce.setSortable(true);

        Comparator<TransportadoraEcommerceDto> comparadorFilialEcommerce = new Comparator<TransportadoraEcommerceDto>() {
            @Override
            public int compare(TransportadoraEcommerceDto o1, TransportadoraEcommerceDto o2) {
                // Sorting uses only the branch code, turned into text, so codes compare character
                // by character: "10" sorts before "9". The description plays no part.
                return  String.valueOf(o1.getCodigoFilial()).compareTo(String.valueOf(o2.getCodigoFilial()));
            }
        };
        addColumnSortDataHandler(filialEcommerce, comparadorFilialEcommerce);
        addColumn(filialEcommerce, "Filial Vinculada", 30D);
    }


    private void colunaTranspWinthor() {
        TextColumn<TransportadoraEcommerceDto> transpWinthor = new TextColumn<TransportadoraEcommerceDto>() {
            @Override
            public String getValue(TransportadoraEcommerceDto object) {
                return object.getCodigoTransportadoraWinthor() + " - " + object.getDescricaoTransportadora();
            }
        };

        transpWinthor.setSortable(true);

        Comparator<TransportadoraEcommerceDto> comparadorTranspWinthor = new Comparator<TransportadoraEcommerceDto>() {
            @Override
            public int compare(TransportadoraEcommerceDto o1, TransportadoraEcommerceDto o2) {
                // Sorts by the natural ordering of the carrier code through compareTo, and the
                // description shown after it is ignored.
                return  o1.getCodigoTransportadoraWinthor().compareTo(o2.getCodigoTransportadoraWinthor());
            }
        };
        addColumnSortDataHandler(transpWinthor, comparadorTranspWinthor);
        addColumn(transpWinthor, "Transportadora WinThor", 30D);
    }

    private void colunaCodigoEcommerce() {
        TextColumn<TransportadoraEcommerceDto> codigoTranspEcommerce = new TextColumn<TransportadoraEcommerceDto>() {
            @Override
            public String getValue(TransportadoraEcommerceDto object) {
                return String.valueOf(object.getCodigoTransportadora());
            }
        };

        codigoTranspEcommerce.setSortable(true);

        Comparator<TransportadoraEcommerceDto> comparadorCodigoEcommerce = new Comparator<TransportadoraEcommerceDto>() {
            @Override
            public int compare(TransportadoraEcommerceDto o1, TransportadoraEcommerceDto o2) {
                // Compared as numbers, so 9 sorts before 10.
                return Integer.compare(o1.getCodigoTransportadora(), o2.getCodigoTransportadora());
            }
        };

        addColumnSortDataHandler(codigoTranspEcommerce, comparadorCodigoEcommerce);
        addColumn(codigoTranspEcommerce, "Cód. Transportadora e-commerce", 25D);
    }


    private void colunaBtnExclusao() {
        ButtonCell buttonCell = new ButtonCell(IconType.TRASH , ButtonType.DANGER, ButtonSize.DEFAULT);

        // The column's String value only feeds the ButtonCell and carries no data.
        Column<TransportadoraEcommerceDto, String> coluna = new Column<TransportadoraEcommerceDto, String>(buttonCell) {

            @Override
            public String getValue(TransportadoraEcommerceDto dto) {
                // Empty text, so the button shows only the trash icon.
                return "";
            }
        };

        coluna.setFieldUpdater(new FieldUpdater<TransportadoraEcommerceDto, String>() {
            @Override
            public void update(int index, TransportadoraEcommerceDto dto, String value) {
                fireEvent(new DeleteEvent<>(dto));
            }
        });
        addColumnButton(coluna, "Excluir");
    }
}
