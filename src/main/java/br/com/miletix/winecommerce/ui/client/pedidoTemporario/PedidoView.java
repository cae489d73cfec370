/*
 * Displays the orders screen: UiBinder builds the layout, and the constructor then places a
 * PedidoDataGrid and a shared pager into the bound panels. When the widget loads, a deferred
 * command fetches the order list into the grid and fills the version footer.
 */
package br.com.miletix.winecommerce.ui.client.pedidoTemporario;

import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.pedidoTemporario.rest.PedidoRestClient;
import br.com.miletix.winecommerce.ui.client.principal.AppMainVersion;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.PanelFooter;

public final class PedidoView extends Composite implements AppMainVersion {

	protected interface PedidoViewUiBinder extends UiBinder<Widget, PedidoView> {}

	@UiField PanelFooter versao;
	
	@UiField
	SimplePanel gridPanel;
	@UiField
	SimplePanel pagerPanel;
	
	private SimplePager simplePager;
	private PedidoDataGrid templateDataGrid;

	/**
	 * Both fields are static, so every PedidoView shares one binder and one rest client, and that
	 * client is also the one handed to the grid.
	 */
	private static PedidoViewUiBinder UI_BINDER = GWT.create(PedidoViewUiBinder.class);
	private static PedidoRestClient restClient = GWT.create(PedidoRestClient.class);

	public PedidoView() {
		// Must precede createTable, because createAndBindUi is what fills the @UiField panels that
		// createTable adds widgets to.
		initWidget(UI_BINDER.createAndBindUi(this));
		createTable();

	}

	private void createTable() {
		
		templateDataGrid = new PedidoDataGrid(restClient);
		simplePager = SimplePagerFactory.getSimplePager();
		// Columns are created before the grid goes into its panel; setDisplay then lets the pager
		// control which page of the grid is shown.
		DataGrid<PedidoTemporarioDto> dataGrid = templateDataGrid.createDatagrid();
		
		pagerPanel.add(simplePager);
		gridPanel.add(dataGrid);
		simplePager.setDisplay(dataGrid);
	}
	
	@Override
	public void onLoad() {
		// Deferring runs the fetch after the current event finishes, once the view is attached.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				listarPedidos();
				getVersion(versao);
			}
		});
	}
		
	private void listarPedidos() {
		restClient.listar(new WinthorCallBack<List<PedidoTemporarioDto>>() {

			@Override
			public void onSuccess(Method method, List<PedidoTemporarioDto> response) {
				// On success the whole response replaces the grid's current rows.
				templateDataGrid.atualizarList(response);
			}


			@Override
			public void onFailure(Method method, Throwable exception) {
				WinthorCallBack.super.onFailure(method, exception);
			}
		});
	}
	
}
