/*
 * Shows EmailDto records in a sortable grid, with one column per field plus an edit button on each
 * row. The constructor registers the edit handler, and clicking a row's button fires an EditEvent
 * carrying that row's object, so the editing itself is left to whoever listens. createDatagrid
 * adds the columns in display order. setList gives the provider and the sort handler the same
 * list, so header clicks reorder the rows shown. Rows are keyed by getId.
 */
package br.com.miletix.winecommerce.ui.client.email;

import br.com.miletix.winecommerce.basic.EmailDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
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

public class EmailFilialDataGrid extends DataGridAbstract<EmailDto>{

    public EmailFilialDataGrid(final EditEventHandler<EmailDto> editHandler) {
        this.handlerManager = new HandlerManager(this);
        addHandler(editHandler);
    }

    @Override
    public DataGrid<EmailDto> createDatagrid() {

        // The call order sets the column order from left to right: Id, Cód. Filial, Host, Porta,
        // Usuário, Nome, then Editar.
        colunaId();
        colunaCodigoFilial();
        colunaHost();
        colunaPorta();
        colunaUsuario();
        colunaNome();
        colunaBtnEdicao();

        return getDataGrid();
    }

    @Override
    protected ProvidesKey<EmailDto> getProvidesKey() {
        return new ProvidesKey<EmailDto>() {
            public Object getKey(final EmailDto dto) {
                // Rows are keyed by id, so the grid's key-based features treat two objects with
                // the same id as the same row.
                return dto.getId();
            }
        };
    }

    @Override
    public void setList(final List<EmailDto> objetos) {
        // The sort handler gets the provider's list rather than objetos, so sorting reorders the
        // list being displayed. refresh then redraws the rows at once.
        getDataProvider().setList(objetos);
        getSortDataHandler().setList(getDataProvider().getList());
        getDataProvider().refresh();
    }

    private void colunaId() {
        final TextColumn<EmailDto> id = new TextColumn<EmailDto>() {
            @Override
            public String getValue(final EmailDto object) {
                // The id is turned into text only for display; sorting uses the comparator below,
                // not this text.
                return String.valueOf(object.getId());
            }
        };
        id.setSortable(true);
        final Comparator<EmailDto> comparadorId = new Comparator<EmailDto>() {
            @Override
            public int compare(final EmailDto o1, final EmailDto o2) {
                // The ids are compared as numbers, so 9 sorts before 10.
                return Integer.compare(o1.getId(), o2.getId());
            }
        };

        addColumnSortDataHandler(id, comparadorId);
        // The third argument is the column width passed to the parent. The widths used in this
        // grid are 5, 10, 15, 10, 30 and 20.
        addColumn(id, "Id", 05.0);
    }


    private void colunaCodigoFilial() {
        final TextColumn<EmailDto> filial = new TextColumn<EmailDto>() {
            @Override
            public String getValue(final EmailDto object) {
                // Shown as text but sorted numerically by the comparator below.
                return String.valueOf(object.getIdFilial());
            }
        };
        filial.setSortable(true);
        final Comparator<EmailDto> comparadorCodFilial = new Comparator<EmailDto>() {
            @Override
            public int compare(final EmailDto o1, final EmailDto o2) {
                // The branch codes are compared as numbers, so 3 sorts before 12.
                return Integer.compare(o1.getIdFilial(), o2.getIdFilial());
            }
        };

        addColumnSortDataHandler(filial, comparadorCodFilial);
        addColumn(filial, "Cód. Filial", 10.0);

    }

    private void colunaUsuario() {
        final TextColumn<EmailDto> usuario = new TextColumn<EmailDto>() {
            @Override
            public String getValue(final EmailDto object) {
                return object.getUsuario();
            }
        };
        usuario.setSortable(true);
        final Comparator<EmailDto> comparadorUsuario = new Comparator<EmailDto>() {
            @Override
            public int compare(final EmailDto o1, final EmailDto o2) {
                // Users compare case-sensitively as strings, so "Zeca" sorts before "ana" because
                // uppercase letters come first in character order. A null value throws during
                // sorting.
                return o1.getUsuario().compareTo(o2.getUsuario());
            }
        };

        addColumnSortDataHandler(usuario, comparadorUsuario);
        addColumn(usuario, "Usuário", 30.0);

    }

    private void colunaNome() {
        final TextColumn<EmailDto> nome = new TextColumn<EmailDto>() {
            @Override
            public String getValue(final EmailDto object) {
                return object.getNome();
            }
        };
        nome.setSortable(true);
        final Comparator<EmailDto> comparadorNome = new Comparator<EmailDto>() {
            @Override
            public int compare(final EmailDto o1, final EmailDto o2) {
                // Uses the same case-sensitive string ordering as the user column, so a null name
                // throws during sorting.
                return o1.getNome().compareTo(o2.getNome());
            }
        };

        addColumnSortDataHandler(nome, comparadorNome);
        addColumn(nome, "Nome", 20.0);
    }

    private void colunaHost() {
        final TextColumn<EmailDto> host = new TextColumn<EmailDto>() {
            @Override
            public String getValue(final EmailDto object) {
                return object.getHost();
            }
        };
        host.setSortable(true);
        final Comparator<EmailDto> comparadorHost = new Comparator<EmailDto>() {
            @Override
            public int compare(final EmailDto o1, final EmailDto o2) {
                // Hosts sort character by character rather than by domain part, so "mail.b.com"
                // sorts before "smtp.a.com".
                return o1.getHost().compareTo(o2.getHost());
            }
        };

        addColumnSortDataHandler(host, comparadorHost);
        addColumn(host, "Host", 15.0);

    }

    private void colunaPorta() {
        final TextColumn<EmailDto> porta = new TextColumn<EmailDto>() {
            @Override
            public String getValue(final EmailDto object) {
                // Shown as text, while the comparator below sorts ports as numbers.
                return String.valueOf(object.getPorta());
            }
        };
        porta.setSortable(true);
        final Comparator<EmailDto> comparadorPorta = new Comparator<EmailDto>() {
            @Override
            public int compare(final EmailDto o1, final EmailDto o2) {
                // The ports are compared as numbers: 25 < 465 < 587 < 1025.
                return Integer.compare(o1.getPorta(), o2.getPorta());
            }
        };

        addColumnSortDataHandler(porta, comparadorPorta);
        addColumn(porta, "Porta", 10.0);
    }

    private void colunaBtnEdicao() {
        // The button shows only an icon, because getValue returns an empty string and the cell
        // therefore has no label.
        final ButtonCell buttonCell = new ButtonCell(IconType.EDIT, ButtonType.INFO, ButtonSize.DEFAULT);
        Column<EmailDto, String> column = new Column<EmailDto, String>(buttonCell) {
            @Override
            public String getValue(final EmailDto object) {
                return "";
            }
        };

        column.setFieldUpdater(new FieldUpdater<EmailDto, String>() {
            @Override
            public void update(final int index, final EmailDto object, final String value) {
                // Hands listeners the row's own instance from the displayed list, so a listener
                // that changes it changes the object the grid holds.
                fireEvent(new EditEvent<EmailDto>(object));
            }
        });

        addColumnButton(column, "Editar");
    }
}
