/*
 * Builds a table of AgendamentoDto rows with sortable id, interval, interval-type and
 * schedule-type columns, followed by delete and edit buttons. The constructor registers the
 * caller's delete and edit handlers on a HandlerManager owned by the grid; createDatagrid then
 * adds the columns and returns the grid, and setList loads rows afterwards. A button click only
 * fires a DeleteEvent or EditEvent carrying the clicked row, so the actual deleting or editing
 * happens in the registered handlers. Each sortable column pairs a TextColumn with a Comparator
 * registered through addColumnSortDataHandler.
 */
package br.com.miletix.winecommerce.ui.client.agendamento;

import br.com.miletix.winecommerce.basic.AgendamentoDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEventHandler;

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

public class AgendamentoDataGrid extends DataGridAbstract<AgendamentoDto> {

    public AgendamentoDataGrid(DeleteEventHandler<AgendamentoDto> delete, EditEventHandler<AgendamentoDto> edit) {
        // The HandlerManager has to exist before addHandler runs, since both handlers are
        // registered on it; this grid is passed as the source of the events it fires.
        handlerManager = new HandlerManager(this);
        addHandler(delete);
        addHandler(edit);
    }

    @Override
    public DataGrid<AgendamentoDto> createDatagrid() {
        // Each helper adds one column, so this call sequence is the sequence in which columns are
        // added: the four data columns first, then the Excluir and Editar buttons.
        colunaId();
        colunaIntervalo();
        colunaTipoIntervalo();
        colunaTipoAgenda();
        colunaBtnExclusao();
        colunaBtnEdicao();
        return getDataGrid();
    }

    @Override
    protected ProvidesKey<AgendamentoDto> getProvidesKey() {
        // Rows are keyed by id, so two DTO instances with the same id count as the same row for
        // the grid's key-based handling.
        return new ProvidesKey<AgendamentoDto>() {
            @Override
            public Object getKey(AgendamentoDto dto) {
                return dto.getId();
            }
        };
    }

    @Override
    public void setList(List<AgendamentoDto> objetos) {
        // The sort handler gets the provider's own list rather than the argument, so sorting from
        // a header reorders exactly the rows the provider shows; refresh then redraws them.
        getDataProvider().setList(objetos);
        getSortDataHandler().setList(getDataProvider().getList());
        getDataProvider().refresh();
    }

    private void colunaId() {
        final TextColumn<AgendamentoDto> id = new TextColumn<AgendamentoDto>() {
            @Override
            public String getValue(AgendamentoDto object) {
                return String.valueOf(object.getId());
            }
        };
        id.setSortable(true);
        Comparator<AgendamentoDto> comparadorId = new Comparator<AgendamentoDto>() {
            @Override
            public int compare(AgendamentoDto o1, AgendamentoDto o2) {
                // Ids compare as numbers, so 9 sorts before 10.
                return Integer.compare(o1.getId(), o2.getId());
            }
        };
        addColumnSortDataHandler(id, comparadorId);
        addColumn(id, "Id", 5D);
    }

    private void colunaIntervalo() {
        final TextColumn<AgendamentoDto> intervalo = new TextColumn<AgendamentoDto>() {
            @Override
            public String getValue(AgendamentoDto object) {
                return String.valueOf(object.getIntervalo());
            }
        };
        intervalo.setSortable(true);
        Comparator<AgendamentoDto> comparadorIntervalo = new Comparator<AgendamentoDto>() {
            @Override
            public int compare(AgendamentoDto o1, AgendamentoDto o2) {
                // Also a numeric comparison: an interval of 5 sorts before 12.
                return Integer.compare(o1.getIntervalo(), o2.getIntervalo());
            }
        };
        addColumnSortDataHandler(intervalo, comparadorIntervalo);
        addColumn(intervalo, "Intervalo", 15D);
    }

    private void colunaTipoIntervalo() {
        final TextColumn<AgendamentoDto> tipoIntervalo = new TextColumn<AgendamentoDto>() {
            @Override
            public String getValue(AgendamentoDto object) {
                // Expects every DTO to carry an interval type, since name() is called on it both
                // when the cell renders and when the column sorts.
                return object.getTipoIntervalo().name();
            }
        };
        tipoIntervalo.setSortable(true);
        Comparator<AgendamentoDto> comparadorTipoIntervalo = new Comparator<AgendamentoDto>() {
            @Override
            public int compare(AgendamentoDto o1, AgendamentoDto o2) {
                // Sorting is alphabetical by constant name, not by the enum's declaration order.
                return o1.getTipoIntervalo().name().compareTo(o2.getTipoIntervalo().name());
            }
        };
        addColumnSortDataHandler(tipoIntervalo, comparadorTipoIntervalo);
        addColumn(tipoIntervalo, "Tipo Intervalo", 35D);
    }

    private void colunaTipoAgenda() {
        final TextColumn<AgendamentoDto> tipoAgenda = new TextColumn<AgendamentoDto>() {
            @Override
            public String getValue(AgendamentoDto object) {
                return object.getTipoAgenda().name();
            }
        };
        tipoAgenda.setSortable(true);
        Comparator<AgendamentoDto> comparadorTipoAgenda = new Comparator<AgendamentoDto>() {
            @Override
            public int compare(AgendamentoDto o1, AgendamentoDto o2) {
                // As with the interval type, constant names are compared as text, so the order is
                // alphabetical.
                return o1.getTipoAgenda().name().compareTo(o2.getTipoAgenda().name());
            }
        };
        addColumnSortDataHandler(tipoAgenda, comparadorTipoAgenda);
        addColumn(tipoAgenda, "Tipo Agenda", 35D);
    }

    private void colunaBtnExclusao() {
        ButtonCell buttonCell = new ButtonCell(IconType.TRASH, ButtonType.DANGER, ButtonSize.DEFAULT);
        Column<AgendamentoDto, String> column = new Column<AgendamentoDto, String>(buttonCell) {
            @Override
            public String getValue(AgendamentoDto object) {
                // The empty value leaves the button showing only its trash icon; the click uses
                // the row object, not this value.
                return "";
            }
        };
        column.setFieldUpdater(new FieldUpdater<AgendamentoDto, String>() {
            @Override
            public void update(int index, AgendamentoDto object, String value) {
                // The FieldUpdater runs on a click and receives the clicked row, which the
                // DeleteEvent carries to the delete handler given to the constructor; the index
                // goes unused.
                fireEvent(new DeleteEvent<>(object));
            }
        });
        addColumnButton(column, "Excluir");
    }

    private void colunaBtnEdicao() {
        ButtonCell buttonCell = new ButtonCell(IconType.EDIT, ButtonType.INFO, ButtonSize.DEFAULT);
        Column<AgendamentoDto, String> column = new Column<AgendamentoDto, String>(buttonCell) {
            @Override
            public String getValue(AgendamentoDto object) {
                return "";
            }
        };
        column.setFieldUpdater(new FieldUpdater<AgendamentoDto, String>() {
            @Override
            public void update(int index, AgendamentoDto object, String value) {
                // Same pattern as the delete button, but the EditEvent reaches the edit handler
                // registered in the constructor.
                fireEvent(new EditEvent<>(object));
            }
        });
        addColumnButton(column, "Editar");
    }

}
