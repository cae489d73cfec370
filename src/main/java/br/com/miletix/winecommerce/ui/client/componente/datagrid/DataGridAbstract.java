/*
 * Provides a base for typed GWT data grids. The grid is created lazily with shared styling, page
 * size and an empty-table label, and subclasses add its columns. Rows live in a ListDataProvider
 * that is attached in getDataGrid. Delete and edit handlers are registered on handlerManager, and
 * events are fired through it. getDataGrid must run before refresh, remove, removerVarios,
 * atualizarList or removerTodos touch the provider. handlerManager must be assigned before
 * handlers are added or events are fired.
 */
package br.com.miletix.winecommerce.ui.client.componente.datagrid;

import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteHasHandlers;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEventHandler;
import br.com.miletix.winecommerce.ui.client.componente.event.EditHasHandlers;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.HasKeyboardSelectionPolicy;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.ProvidesKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.gwtbootstrap3.client.ui.Label;

public abstract class DataGridAbstract<T> implements DeleteHasHandlers<T>, EditHasHandlers<T>, Template<T> {

    /**
     * This initialiser runs before the constructor body and before subclass fields are set, so an
     * implementation of getProvidesKey must not rely on its own instance fields.
     */
    private final ProvidesKey<T> KEY_PROVIDER = getProvidesKey();

    private DataGrid<T> dataGrid;
    /**
     * Created in the constructor with its own list. Columns get comparators through
     * addColumnSortDataHandler, and the handler is attached to the grid in getDataGrid.
     */
    private ColumnSortEvent.ListHandler<T> sortDataHandler = null;

    protected T object;
    protected List<T> objects = new ArrayList<>();
    protected HandlerManager handlerManager;
    protected ListDataProvider<T> dataProvider;

    /**
     * Builds the grid eagerly, and that reads getKeyProvider; KEY_PROVIDER is already set by then
     * because field initialisers run first.
     */
    public DataGridAbstract() {
        validarDatagrid();
        sortDataHandler = new ColumnSortEvent.ListHandler<>(new ArrayList<T>());
    }

    protected void addColumn(Column<T, String> column, String tituloColuna) {
        addColumn(column, tituloColuna, 0d);
    }

    /**
     * size is a percentage of the table width, so 25.0 gives the column a quarter of it; with the
     * two-argument overload it is 0.
     */
    protected void addColumn(Column<T, String> column, String tituloColuna, Double size) {
        validarDatagrid();

        column.setCellStyleNames("data-grid data-grid-column-center");
        dataGrid.setColumnWidth(column, size, Style.Unit.PCT);
        dataGrid.addColumn(column, tituloColuna);
    }

    /**
     * Button columns get a fixed width of 10 percent; use addColumnButtonSize to choose the width.
     */
    protected void addColumnButton(Column<T, String> btn, String tituloColuna) {
        validarDatagrid();
        btn.setCellStyleNames("data-grid ");

        dataGrid.setColumnWidth(btn, 10d, Style.Unit.PCT);
        dataGrid.addColumn(btn, tituloColuna);
    }

    protected void addColumnButtonSize(Column<T, String> btn, String tituloColuna, Double size) {
        validarDatagrid();
        btn.setCellStyleNames("data-grid ");

        dataGrid.setColumnWidth(btn, size, Style.Unit.PCT);
        dataGrid.addColumn(btn, tituloColuna);
    }

    /**
     * Same as the button columns, but for Boolean-valued columns such as checkboxes.
     */
    protected void addColumnButtonCheckBox(Column<T, Boolean> btn, String tituloColuna, Double size) {
        validarDatagrid();

        btn.setCellStyleNames("data-grid ");
        dataGrid.setColumnWidth(btn, size, Style.Unit.PCT);

        dataGrid.addColumn(btn, tituloColuna);
    }

    /**
     * Maps the column to its comparator in the shared ListHandler, which uses it when a sort event
     * for that column reaches the grid.
     */
    protected void addColumnSortDataHandler(Column<T, String> column, Comparator<T> comparator) {
        sortDataHandler.setComparator(column, comparator);
    }

    @Override
    public HandlerRegistration addHandler(DeleteEventHandler<T> handler) {
        return handlerManager.addHandler(DeleteEvent.getType(), handler);
    }

    @Override
    public HandlerRegistration addHandler(EditEventHandler<T> handler) {
        return handlerManager.addHandler(EditEvent.getType(), handler);
    }

    /**
     * Dispatches the event to the handlers registered on handlerManager for that event's type.
     */
    public void fireEvent(GwtEvent<?> event) {
        handlerManager.fireEvent(event);
    }

    /**
     * Call once per grid: each call creates a fresh ListDataProvider, binds it to the grid and
     * registers the sort handler again. Until the first call, getDataProvider returns null.
     */
    protected DataGrid<T> getDataGrid() {
        dataProvider = new ListDataProvider<>();
        dataProvider.addDataDisplay(dataGrid);
        dataGrid.addColumnSortHandler(getSortDataHandler());
        return dataGrid;
    }

    @Override
    public ListDataProvider<T> getDataProvider() {
        return dataProvider;
    }

    /**
     * Redraws and flushes the grid, then flushes the provider's pending list changes and pushes
     * the current rows to its displays.
     */
    @Override
    public void refresh() {
        dataGrid.redraw();
        dataGrid.flush();

        getDataProvider().flush();
        getDataProvider().refresh();
    }

    @Override
    public void remove(Object object) {
        getDataProvider().getList().remove(object);
        refresh();
    }

    /**
     * removeAll drops every occurrence of each element in objetos, so duplicate rows all
     * disappear.
     */
    public final void removerVarios(Set<T> objetos) {
        getDataProvider().getList().removeAll(objetos);
        refresh();
    }

    public final void atualizarList(List<T> objetos) {
        setList(objetos);
        refresh();
    }

    /**
     * setList receives an immutable empty list, so an implementation must copy it rather than add
     * to it later.
     */
    public void removerTodos() {
        setList(Collections.emptyList());
        refresh();
    }

    protected ProvidesKey<T> getKeyProvider() {
        return KEY_PROVIDER;
    }

    /**
     * Supplies row keys for the grid; it is called once, from the field initialiser.
     */
    protected abstract ProvidesKey<T> getProvidesKey();

    public ColumnSortEvent.ListHandler<T> getSortDataHandler() {
        return sortDataHandler;
    }

    /**
     * Creates the grid only when none exists yet, so every add-column method reuses one grid. The
     * grid is built with a page size of 100, fills the width and takes 60 percent of the viewport
     * height.
     */
    private void validarDatagrid() {
        if (dataGrid == null) {
            dataGrid = new DataGrid(100, getResourcesCustom(), getKeyProvider());
            dataGrid.setStyleName("bordered responsive-table table-hover");
            dataGrid.setSize("100%", "60vh");

            dataGrid.setEmptyTableWidget(getEmptyTable());

            // Replaces the constructor's 100 with 20 rows per page; pageSize can change it later.
            dataGrid.setPageSize(20);

            dataGrid.setSkipRowHoverFloatElementCheck(true);
            dataGrid.setSkipRowHoverCheck(true);
            dataGrid.setKeyboardSelectionPolicy(HasKeyboardSelectionPolicy.KeyboardSelectionPolicy.DISABLED);
            dataGrid.setTableWidth(100, Style.Unit.PCT);
        }
    }

    /**
     * GWT.create generates the bundle, which merges the stock DataGrid stylesheet with the project
     * stylesheet.
     */
    private ResourcesCustom getResourcesCustom() {
        return GWT.create(ResourcesCustom.class);
    }

    private Label getEmptyTable() {
        final Label label = new Label();
        label.setText("Nenhum registro encontrado");
        label.setStyleName("data-grid-empty-table");
        return label;
    }

    /**
     * Sets the page size on the grid directly and does not depend on getDataGrid having been
     * called.
     */
    @Override
    public void pageSize(int size) {
        dataGrid.setPageSize(size);
    }

}
