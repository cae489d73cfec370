/*
 * Builds a sortable table of branch e-commerce integrations. createDatagrid adds the columns in
 * display order and returns the grid. setList loads rows and hands the displayed list to the sort
 * handler. The edit button in each row fires an EditEvent carrying that row to the handler given
 * to the constructor, so the owning screen learns which row to edit. Every text column pairs a
 * display value with a comparator registered for column sorting.
 */
package br.com.miletix.winecommerce.ui.client.filial;

import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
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

public class FilialEcommerceDataGrid extends DataGridAbstract<FilialEcommerceDto> implements Template<FilialEcommerceDto> {

    public FilialEcommerceDataGrid(EditEventHandler<FilialEcommerceDto> editHandler) {
        super();

        // Created before addHandler is called, since the edit handler is registered through it.
        this.handlerManager = new HandlerManager(this);

        this.addHandler(editHandler);
    }

    @Override
    public DataGrid<FilialEcommerceDto> createDatagrid() {
        colunaId();
        colunaCodigoFilial();
        colunaDescricaoFilial();
        colunaToken();
        colunaLinkLoja();
        colunaStatus();
        colunaBtnEdicao();
        return this.getDataGrid();
    }

    @Override
    protected ProvidesKey<FilialEcommerceDto> getProvidesKey() {
        // Rows are keyed by id, so two DTOs with the same id count as the same row for the grid.
        return new ProvidesKey<FilialEcommerceDto>() {
            @Override
            public Object getKey(FilialEcommerceDto dto) {
                return dto.getId();
            }
        };
    }

    @Override
    public void setList(List<FilialEcommerceDto> objetos) {
        // The sort handler gets the provider's own list rather than the argument, so sorting
        // reorders the list the grid actually shows; refresh then redraws it.
        this.getDataProvider().setList(objetos);
        this.getSortDataHandler().setList(this.getDataProvider().getList());
        this.getDataProvider().refresh();
    }

    private void colunaId() {
        TextColumn<FilialEcommerceDto> id = new TextColumn<FilialEcommerceDto>() {
            @Override
            public String getValue(FilialEcommerceDto object) {
                return String.valueOf(object.getId());
            }
        };
        id.setSortable(true);
        Comparator<FilialEcommerceDto> comparadorId = new Comparator<FilialEcommerceDto>() {
            @Override
            public int compare(FilialEcommerceDto o1, FilialEcommerceDto o2) {
                // Ids are compared as numbers, so 9 sorts before 10.
                return Integer.compare(o1.getId(), o2.getId());
            }
        };
        addColumnSortDataHandler(id, comparadorId);
        this.addColumn(id, "Id", 5D);
    }

    private void colunaToken() {
        TextColumn<FilialEcommerceDto> token = new TextColumn<FilialEcommerceDto>() {
            @Override
            public String getValue(FilialEcommerceDto object) {
                return object.getToken();
            }
        };
        token.setSortable(true);
        Comparator<FilialEcommerceDto> comparadorToken = new Comparator<FilialEcommerceDto>() {
            @Override
            public int compare(FilialEcommerceDto o1, FilialEcommerceDto o2) {
                // Natural String order, which is case-sensitive: "Zeta" sorts before "alpha"
                // because uppercase letters come first.
                return o1.getToken().compareTo(o2.getToken());
            }
        };
        addColumnSortDataHandler(token, comparadorToken);
        this.addColumn(token, "Token", 25D);
    }

    private void colunaLinkLoja() {
        TextColumn<FilialEcommerceDto> linkLoja = new TextColumn<FilialEcommerceDto>() {
            @Override
            public String getValue(FilialEcommerceDto object) {
                return object.getLinkLoja();
            }
        };
        linkLoja.setSortable(true);
        Comparator<FilialEcommerceDto> comparadorLinkLoja = new Comparator<FilialEcommerceDto>() {
            @Override
            public int compare(FilialEcommerceDto o1, FilialEcommerceDto o2) {
                // Same plain text ordering as the token column, applied to the store link.
                return o1.getLinkLoja().compareTo(o2.getLinkLoja());
            }
        };
        addColumnSortDataHandler(linkLoja, comparadorLinkLoja);
        this.addColumn(linkLoja, "Link Loja", 25D);
    }

    private void colunaCodigoFilial() {
        TextColumn<FilialEcommerceDto> filial = new TextColumn<FilialEcommerceDto>() {

            @Override
            public String getValue(FilialEcommerceDto object) {
                return String.valueOf(object.getCodigoFilial());
            }
        };
        filial.setSortable(true);
        Comparator<FilialEcommerceDto> comparadorCodFilial = new Comparator<FilialEcommerceDto>() {
            @Override
            public int compare(FilialEcommerceDto o1, FilialEcommerceDto o2) {
                // Codes are compared as text, not as numbers, so "10" sorts before "9" because '1'
                // comes before '9'.
                return String.valueOf(o1.getCodigoFilial()).compareTo(String.valueOf(o2.getCodigoFilial()));
            }
        };
        addColumnSortDataHandler(filial, comparadorCodFilial);
        this.addColumn(filial, "Cód. Filial", 10D);

    }

    private void colunaDescricaoFilial() {
        TextColumn<FilialEcommerceDto> descricaoFilial = new TextColumn<FilialEcommerceDto>() {
            @Override
            public String getValue(FilialEcommerceDto object) {
                // String.valueOf makes a missing description show as the text "null".
                return String.valueOf(object.getDescricao());
            }
        };
        descricaoFilial.setSortable(true);
        Comparator<FilialEcommerceDto> comparadorDescFilial = new Comparator<FilialEcommerceDto>() {
            @Override
            public int compare(FilialEcommerceDto o1, FilialEcommerceDto o2) {
                // Compared as shown, so a missing description sorts as "null".
                return String.valueOf(o1.getDescricao()).compareTo(String.valueOf(o2.getDescricao()));
            }
        };
        addColumnSortDataHandler(descricaoFilial, comparadorDescFilial);
        this.addColumn(descricaoFilial, "Desc. filial", 15D);
    }

    private void colunaStatus() {
        TextColumn<FilialEcommerceDto> status = new TextColumn<FilialEcommerceDto>() {
            @Override
            public String getValue(FilialEcommerceDto object) {
                if (object.isAtivo()) {
                    return "Ativo";
                }
                return "Inativo";
            }
        };
        status.setSortable(true);
        Comparator<FilialEcommerceDto> comparadorStatus = new Comparator<FilialEcommerceDto>() {
            @Override
            public int compare(FilialEcommerceDto o1, FilialEcommerceDto o2) {
                // Boolean.compare puts false first, so an ascending sort lists "Inativo" rows
                // before "Ativo" rows.
                return Boolean.compare(o1.isAtivo(), o2.isAtivo());
            }
        };
        addColumnSortDataHandler(status, comparadorStatus);
        this.addColumn(status, "Status", 10D);
    }

    private void colunaBtnEdicao() {
        ButtonCell buttonCell = new ButtonCell(IconType.EDIT, ButtonType.INFO, ButtonSize.DEFAULT);
        Column<FilialEcommerceDto, String> column = new Column<FilialEcommerceDto, String>(buttonCell) {

            @Override
            public String getValue(FilialEcommerceDto object) {
                // The cell value is empty, so the button gets no text from the row and shows only
                // its icon.
                return "";
            }
        };
        // A click passes the clicked row to update. That row is wrapped in an EditEvent for the
        // handler registered in the constructor.
        column.setFieldUpdater(new FieldUpdater<FilialEcommerceDto, String>() {
            @Override
            public void update(int index, FilialEcommerceDto object, String value) {
                FilialEcommerceDataGrid.this.fireEvent(new EditEvent<FilialEcommerceDto>(object));
            }
        });
        this.addColumnButton(column, "Editar");
    }
}
