/*
 * Sets up the log grid on top of DataGridAbstract: createDatagrid adds five text columns to the
 * grid from getDataGrid, getProvidesKey keys rows by LogDto.codigo, and setList loads the rows
 * into the data provider and the sort handler.
 */
package br.com.miletix.winecommerce.ui.client.log;

import br.com.miletix.winecommerce.basic.LogDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;

import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.view.client.ProvidesKey;

import java.util.List;

/**
 * Read-only grid of the integration logs.
 */
final class LogDataGrid extends DataGridAbstract<LogDto> implements Template<LogDto> {

    LogDataGrid() {
        // Gives this grid its own HandlerManager with itself as the event source; the field is
        // inherited.
        this.handlerManager = new HandlerManager(this);
    }

    @Override
    public DataGrid<LogDto> createDatagrid() {
        DataGrid<LogDto> dataGrid = getDataGrid();
        // The numbers passed with the headers, 6, 14, 12, 50 and 18, add up to 100.
        addColumn(new TextColumn<LogDto>() {
            @Override
            public String getValue(LogDto dto) {
                // String.valueOf turns a null codigo into the text "null" instead of failing; the
                // same holds for codigoErp below.
                return String.valueOf(dto.getCodigo());
            }
        }, "ID", 6d);
        addColumn(new TextColumn<LogDto>() {
            @Override
            public String getValue(LogDto dto) {
                // Calls getDescricao directly, so an entry whose tipoIntegracao is null throws
                // NullPointerException while the row renders.
                return dto.getTipoIntegracao().getDescricao();
            }
        }, "Tipo de integração", 14d);
        addColumn(new TextColumn<LogDto>() {
            @Override
            public String getValue(LogDto dto) {
                return String.valueOf(dto.getCodigoErp());
            }
        }, "Código WinThor", 12d);
        addColumn(new TextColumn<LogDto>() {
            @Override
            public String getValue(LogDto dto) {
                return dto.getDescricao();
            }
        }, "Descrição", 50d);
        addColumn(new TextColumn<LogDto>() {
            @Override
            public String getValue(LogDto dto) {
                return DateTimeFormat.getFormat("dd/MM/yyyy HH:mm:ss").format(dto.getDtHoraRegistro());
            }
        }, "Data de registro", 18d);
        return dataGrid;
    }

    @Override
    protected ProvidesKey<LogDto> getProvidesKey() {
        return new ProvidesKey<LogDto>() {
            @Override
            public Object getKey(LogDto dto) {
                // Entries with equal codigo get the same key, so the grid treats them as one item.
                return dto.getCodigo();
            }
        };
    }

    @Override
    public void setList(List<LogDto> objetos) {
        this.getDataProvider().setList(objetos);
        // Hands the sort handler the provider's own list rather than objetos, since changes made
        // through that list are what redraw the grid.
        this.getSortDataHandler().setList(this.getDataProvider().getList());
    }
}
