/*
 * Styles the DataGridAbstract grid by combining GWT's stock DataGrid.css with
 * css/DataGridAbstract.css into one stylesheet, where rules from the later file take precedence.
 */
package br.com.miletix.winecommerce.ui.client.componente.datagrid;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.user.cellview.client.DataGrid;

public interface ResourcesCustom extends DataGrid.Resources {
    @ClientBundle.Source({ "com/google/gwt/user/cellview/client/DataGrid.css", 
              "css/DataGridAbstract.css" })
    @Override
    DataGrid.Style dataGridStyle();

}
