/*
 * Shows a screen for searching store orders and synchronizing the checked ones. The constructor
 * binds the UiBinder template and places the grid with its pager. onLoad defers filling the branch
 * and status dropdowns, resetting the form and emptying the grid. Filtering reads the form into a
 * DadosFiltragemPedidoDto, requires a branch, and loads the REST result into the grid.
 * Synchronizing sends the checked rows and then reruns the same filter. While a request is in
 * flight, disableBtn turns off all three buttons, and every success, failure or rejected-filter
 * path calls enableBtn to restore them with the caller's label.
 */
package br.com.miletix.winecommerce.ui.client.pedidoLoja;

import br.com.miletix.winecommerce.basic.DadosFiltragemPedidoDto;
import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;
import br.com.miletix.winecommerce.basic.StatusPedidoDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.date.DateTimePickerCustom;
import br.com.miletix.winecommerce.ui.client.componente.integer.MascaraInteiros;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialIntegracaoRestClient;
import br.com.miletix.winecommerce.ui.client.pedidoTemporario.rest.PedidoRestClient;
import br.com.miletix.winecommerce.ui.client.principal.AppMainVersion;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.Button;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.notify.client.ui.Notify;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

public final class PedidoLojaView extends Composite implements AppMainVersion{

	@UiField
	PanelFooter versao;
	
	@UiField
	SimplePanel gridPanel,pagerPanel;
	
	@UiField
	Select codigoFilial;
	
	@UiField
	Select statusPedido;
	
	@UiField
	MascaraInteiros numeroPedidoEcommerce;
	
	@UiField
	DateTimePickerCustom dataInicio;
	
	@UiField
	Button btnLimpaDados,btnFiltrar,btnSincronizarSelecionados;
	
	private SimplePager simplePager;
	
	/**
	 * Built in createTable; its selection feeds the synchronize button.
	 */
	private PedidoLojaDataGrid templateDataGrid;
	
	/**
	 * These are created once through GWT.create and shared by every instance of the view.
	 */
	private static PedidoLojaViewUiBinder UI_BINDER = GWT.create(PedidoLojaViewUiBinder.class);

	private static PedidoRestClient restClient = GWT.create(PedidoRestClient.class);
	private static FilialIntegracaoRestClient filialIntegracaoRestClient = GWT.create(FilialIntegracaoRestClient.class);
	
	protected interface PedidoLojaViewUiBinder extends UiBinder<Widget, PedidoLojaView> {
	}

	public PedidoLojaView() {
		// createAndBindUi fills gridPanel and pagerPanel, so it must run before createTable adds
		// widgets to them.
		super.initWidget(UI_BINDER.createAndBindUi(this));
		createTable();
	}

	private void createTable() {
		this.templateDataGrid = new PedidoLojaDataGrid(restClient);
		this.simplePager = SimplePagerFactory.getSimplePager();
		
		DataGrid<PedidoTemporarioDto> dataGrid = templateDataGrid.createDatagrid();
		
		pagerPanel.add(simplePager);
		gridPanel.add(dataGrid);
		// Links the pager to the grid so that paging moves through the grid's rows.
		simplePager.setDisplay(dataGrid);	
	}

			
	@Override
	public void onLoad() {
		 // The work is deferred until the current event loop finishes, which is after the view has
		 // been attached.
		 Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			 	@Override
	            public void execute() {
					getVersion(versao);
					// This call is asynchronous, so its options arrive after limparFormulario and
					// limparGrid have already run. The status list, by contrast, is filled
					// synchronously.
					carregarFilial();
					carregarStatus();
					limparFormulario();	
					limparGrid();
				}

				private void limparGrid() {
					// Each visit starts with an empty grid instead of rows from the previous
					// visit.
					List<PedidoTemporarioDto> list = new LinkedList<>();
					templateDataGrid.setList(list);
				}
				
	        });
	}
	
	private void carregarStatus(){
		statusPedido.clear();
		defaultOption(statusPedido);
		
		for(StatusPedidoDto status : StatusPedidoDto.values()){
			
			Option option = new Option();
			// The value is the constant's toString and the label is its getValor text.
			option.setValue(status.toString());
			option.setText(status.getValor());
			statusPedido.add(option);
			
		}
		statusPedido.refresh();
	}
	
	private void defaultOption(Select field){
		
		// The "-1" value is the marker that validateParam treats as no choice.
		Option option = new Option();
		option.setValue("-1");
		option.setText("TODOS");
		field.add(option);
		
	}
	
	private void carregarFilial() {
		filialIntegracaoRestClient.listar(new WinthorCallBack<List<FilialEcommerceDto>>(){
			public void onSuccess(Method method, List<FilialEcommerceDto> resposta) {
				// Unlike the status list, no "-1" option is added here.
				codigoFilial.clear();
				resposta.forEach(filial -> {
					Option option = new Option();
					option.setValue(filial.getCodigoFilial());
					// For example, code "1" with description "Centro" gives the label "1 -
					// Centro".
					option.setText(filial.getCodigoFilial() + " - "+ filial.getDescricao());
					codigoFilial.add(option);
				});
				codigoFilial.refresh();
			}
		});
	}
	
	@UiHandler("btnLimpaDados")
	public void onClickBtnLimpar(ClickEvent event) {
		limparFormulario();
	}

	private void limparFormulario() {
		codigoFilial.refresh();
		statusPedido.refresh();
		numeroPedidoEcommerce.reset();
		// Clears the date value before resetting the picker.
		dataInicio.setValue(null);
		dataInicio.reset();
	}
	
	@UiHandler("btnSincronizarSelecionados")
	public void onClickBtnSincronizarSelecionados(ClickEvent event) {
		Set<PedidoTemporarioDto> pedidosSelecionadas = templateDataGrid.getLinhasSelecionadas();
		// If no rows are checked, only a warning is shown and no request is sent.
		if(!pedidosSelecionadas.isEmpty()){
			// Disables all buttons before the request so that a second click cannot send it again.
			disableBtn(btnSincronizarSelecionados);
			sincronizarPedidosSelecionados(pedidosSelecionadas);
		}else{
			Notify.notify("Você deve selecionar o(s) pedido(s)", NotifyType.WARNING);
		}	
	}
	
	private void sincronizarPedidosSelecionados(Set<PedidoTemporarioDto> pedidosSelecionadas) {
		restClient.sincronizarTodos(pedidosSelecionadas,new WinthorCallBack<Void>(){
			public void onSuccess(Method method, Void resposta) {
				// Reloads using the current form values, passing this button and its label so that
				// filtrar re-enables it when the reload finishes.
				filtrar("Sincronizar",btnSincronizarSelecionados);
				Notify.notify("Sincronização concluida... Atualizando lista....", NotifyType.INFO);
			};
			
			@Override
			public void onFailure(Method method, Throwable exception) {
				enableBtn(btnSincronizarSelecionados, "Sincronizar");
				// Restores the buttons first, then runs the callback interface's default failure
				// handling.
				WinthorCallBack.super.onFailure(method, exception);
			}
		});
	}

	@UiHandler("btnFiltrar")
	public void onClickBtnFiltrar(ClickEvent event) {
		disableBtn(btnFiltrar);
		filtrar("Filtrar",btnFiltrar);
	}
	
	private void filtrar(String clickOrigin, Button btn) {

		DadosFiltragemPedidoDto param = getParams();
		
		if(validateParam(param)){
			restClient.listarLoja(param, new WinthorCallBack<List<PedidoTemporarioDto>>(){
				public void onSuccess(Method method, List<PedidoTemporarioDto> resposta) {
					// Clears the old selection before swapping rows, so rows that are no longer
					// shown are not sent by the next synchronization.
					templateDataGrid.clearLinhasSelecionadas();
					templateDataGrid.setList(resposta);
					templateDataGrid.refresh();
					enableBtn(btn,clickOrigin);
				}
				
				@Override
				public void onFailure(Method method, Throwable exception) {
					enableBtn(btn,clickOrigin);
					WinthorCallBack.super.onFailure(method, exception);
				}
				
			});
		}else{
			// Validation failed and no request was made, so the buttons are restored at once.
			enableBtn(btn,clickOrigin);
		}
	}

	private boolean validateParam(DadosFiltragemPedidoDto param) {
		boolean parametrosValido = true;
		// A null value and the "-1" marker both count as missing. The comparison ignores case.
		if(Objects.isNull(param.getCodigoFilial()) || param.getCodigoFilial().equalsIgnoreCase("-1")){
			Notify.notify("O campo 'Filial' é obrigatorio", NotifyType.WARNING);
			parametrosValido = false;
		}
		// "-1" corresponde à opção "TODOS": não filtra por status
		if(Objects.isNull(param.getStatusPedido()) || param.getStatusPedido().equalsIgnoreCase("-1")){
			// A null status means no status filter is sent.
			param.setStatusPedido(null);
		}
		return parametrosValido;
	}

	private DadosFiltragemPedidoDto getParams() {
		DadosFiltragemPedidoDto param = new DadosFiltragemPedidoDto();

		Integer value = numeroPedidoEcommerce.getValue();
		// An empty number field gives null, which leaves codigoEcommerce unset.
		if(Objects.nonNull(value)){
			param.setCodigoEcommerce(value.longValue());
		}

		param.setCodigoFilial(getSelectValue(codigoFilial));
		param.setDataInicial(dataInicio.getValue());
		param.setStatusPedido(getSelectValue(statusPedido));
		
		return param;
	}
	
	private String getSelectValue(Select field){

		try {
			// Any exception here, for example when nothing is selected, yields null, which
			// validateParam then treats as missing.
			return field.getSelectedItem().getValue();
		} catch (Exception e) {
			System.out.println("Valor não informado");
		}
		
		return null;
	}
	
	private void disableBtn(Button btn){
		// Only the clicked button shows "Aguarde...", but all three are disabled.
		btn.setText("Aguarde...");
		btnFiltrar.setEnabled(false);
		btnLimpaDados.setEnabled(false);
		btnSincronizarSelecionados.setEnabled(false);
	}
	
	private void enableBtn(Button btn, String title){
		// The title is the label that was passed in, such as "Filtrar" or "Sincronizar".
		btn.setText(title);
		btnFiltrar.setEnabled(true);
		btnLimpaDados.setEnabled(true);
		btnSincronizarSelecionados.setEnabled(true);
	}
}
