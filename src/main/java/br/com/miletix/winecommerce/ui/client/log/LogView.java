/*
 * Log screen whose grid is filled from LogRestClient: on load it lists every log, the Filtrar
 * button sends a LogFiltroDto built from the category select, the two date pickers and the first
 * code field that gives a value, and the delete button empties the grid only after the server
 * confirms. Both the list reply and the filter reply go through atualizarGrid, which hands the
 * rows to templateDataGrid.atualizarList. The code fields, their label columns, tiposPedido and
 * the version, combo and hiding helpers come from AbstractLogEventos. The constructor must finish
 * binding before any of them is used.
 */
package br.com.miletix.winecommerce.ui.client.log;

import br.com.miletix.winecommerce.basic.LogDto;
import br.com.miletix.winecommerce.basic.LogFiltroDto;
import br.com.miletix.winecommerce.basic.TipoIntegracaoDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.date.DateTimePickerCustom;
import br.com.miletix.winecommerce.ui.client.componente.filial.ComboUtil;
import br.com.miletix.winecommerce.ui.client.componente.integer.MascaraInteiros;
import br.com.miletix.winecommerce.ui.client.comum.AbstractLogEventos;
import br.com.miletix.winecommerce.ui.client.log.rest.LogRestClient;
import br.com.miletix.winecommerce.ui.client.principal.AppMainVersion;
import br.com.miletix.winecommerce.ui.client.validacoes.ValidaDateTimePicker;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.List;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.Column;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;
import org.gwtbootstrap3.extras.select.client.ui.Select;

/**
 * Log screen: lists the integration logs, filters them like the pending items screen and deletes
 * them all after a confirm.
 */
public final class LogView extends AbstractLogEventos implements AppMainVersion {

	interface LogViewUiBinder extends UiBinder<Widget, LogView> {
	}

	@UiField
	PanelFooter versao;

	@UiField
	SimplePanel gridPanel;

	@UiField
	SimplePanel pagerPanel;

	@UiField
	Select categoria;

	@UiField
	DateTimePickerCustom dataInicio;

	@UiField
	DateTimePickerCustom dataFim;

	/**
	 * Bound to the grid in createTable, so its page controls drive that grid.
	 */
	private SimplePager simplePager;

	private LogDataGrid templateDataGrid;

	private static LogViewUiBinder UI_BINDER = GWT.create(LogViewUiBinder.class);

	/**
	 * Shared by every LogView; its calls are asynchronous and answer through WinthorCallBack.
	 */
	private static LogRestClient restClient = GWT.create(LogRestClient.class);

	public LogView() {
		// Binding must come first: createTable adds widgets to gridPanel and pagerPanel, which are
		// null until createAndBindUi fills them.
		initWidget(UI_BINDER.createAndBindUi(this));
		this.createTable();
		// The clear button makes the same call, so a new screen and a cleared one start with the
		// same fields shown.
		this.hideAllDynamicFields();
	}

	private void createTable() {
		this.templateDataGrid = new LogDataGrid();
		this.simplePager = SimplePagerFactory.getSimplePager();

		DataGrid<LogDto> dataGrid = this.templateDataGrid.createDatagrid();

		pagerPanel.add(simplePager);
		gridPanel.add(dataGrid);
		// setDisplay ties the pager to this grid, so changing page shows another range of its
		// rows.
		simplePager.setDisplay(dataGrid);
	}

	public void onLoad() {
		// scheduleDeferred runs the command after the current browser event finishes, not inside
		// onLoad itself.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				getVersion(versao);
				carregarComboCategoria(categoria);
				carregarLogs();
				ValidaDateTimePicker.definirPeriodosValidos(dataInicio, dataFim);
				ComboUtil.carregarTipoPedido(tiposPedido);

				onChangeCategoriaEvent(categoria, "LOG");

				onChangeTipoPedidoEvent(tiposPedido, "LOG");
			}
		});
	}

	private void carregarLogs() {
		// An unfiltered listing is the grid's first content; a later filter replaces it.
		restClient.listar(atualizarGrid());
	}

	private WinthorCallBack<List<LogDto>> atualizarGrid() {
		// A fresh callback per request; only onSuccess is overridden here.
		return new WinthorCallBack<List<LogDto>>() {

			@Override
			public void onSuccess(Method method, List<LogDto> response) {
				templateDataGrid.atualizarList(response);
			}
		};
	}

	@UiHandler({ "btnFiltrar" })
	public void onClickBtnFiltrar(ClickEvent clickEvent) {
		String categoria = this.categoria.getValue();
		final LogFiltroDto filtro = new LogFiltroDto();
		// "TODAS" means no category filter and sends null. Any other value must be the exact name
		// of a TipoIntegracaoDto constant, since valueOf throws IllegalArgumentException
		// otherwise.
		filtro.setTipoIntegracao(!categoria.equals("TODAS") ? TipoIntegracaoDto.valueOf(categoria) : null);
		// Either date may be null, for example after Limpar, and is sent as it is.
		filtro.setDtInicio(this.dataInicio.getValue());
		filtro.setDtFim(this.dataFim.getValue());
		filtro.setCodigoErp(obterCodigoErp());

		restClient.filtra(filtro, atualizarGrid());
	}

	/**
	 * The code typed in the field that the chosen category shows; hidden fields are ignored.
	 */
	private Long obterCodigoErp() {
		// The two lists are parallel: index i pairs a code field with its label column, so both
		// must keep the same order and length.
		List<MascaraInteiros> campos = Arrays.asList(codProduto, codCategoria, codPedidoWinthor, codPedidoCiashop,
				codMarketPlace, codCobranca, codPlanoPagamento);
		List<Column> colunas = Arrays.asList(labelCodProduto, labelCodCategoria, labelCodPedidoWinthor,
				labelCodPedidoCiashop, labelCodMarketPlace, labelCodCobranca, labelCodPlanoPagamento);
		// The first non-null value wins. If the product field and an order field both gave a
		// value, only the product code is sent, because it comes first. When none gives a value,
		// the filter carries no code.
		for (int i = 0; i < campos.size(); i++) {
			Long valor = valorVisivel(colunas.get(i), campos.get(i));
			if (valor != null) {
				return valor;
			}
		}
		return null;
	}

	@UiHandler({ "btnLimpaDados" })
	public void onClickBtnLimpar(ClickEvent event) {
		// "TODAS" is the no-filter value that onClickBtnFiltrar checks; refresh redraws the
		// bootstrap-select so the shown option matches.
		categoria.setValue("TODAS");
		categoria.refresh();

		// Only the fields are cleared; the grid keeps its rows until Filtrar is clicked again.
		dataInicio.setValue(null);
		dataInicio.reset();
		dataFim.setValue(null);
		dataFim.reset();

		this.hideAllDynamicFields();
	}

	@UiHandler({ "btnExcluir" })
	public void onClickBtnExcluir(ClickEvent event) {
		Bootbox.confirm("Esta operação excluirá todos os logs. Deseja continuar?", new ConfirmCallback() {

			@Override
			public void callback(boolean result) {
				// Cancel does nothing; OK deletes on the server.
				if (result) {
					restClient.excluirLogs(new WinthorCallBack<Void>() {

						@Override
						public void onSuccess(Method method, Void response) {
							// The rows are cleared only on success, so a failed delete leaves them
							// on screen.
							templateDataGrid.removerTodos();
						}
					});
				}
			}
		});
	}
}
