/*
 * Defines what a data grid component offers its screens: creating the grid, replacing and removing
 * rows, refreshing, and setting the page size, with rows held in a ListDataProvider.
 */
package br.com.miletix.winecommerce.ui.client.componente.datagrid;

import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.view.client.ListDataProvider;

import java.util.List;

public interface Template<T> {

    DataGrid<T> createDatagrid();

    void setList(List<T> list);

    ListDataProvider<T> getDataProvider();

    void refresh();

    void remove(Object object);

    void pageSize(int size);
    
    
}
