/*
 * Screen that maps WinThor payment plans to e-commerce payment plans for each store branch,
 * showing the saved mappings in a paged grid. The constructor binds the UI, builds the grid with
 * this view as its delete handler and registers the branch listener. onLoad then loads the version
 * label, the saved mappings, the branches and the WinThor plans; choosing a branch loads only that
 * branch's e-commerce plans. Adding reads the selected options' ids, saves them and reloads
 * through onLoad. Deleting asks for confirmation and removes the row once the server succeeds.
 */
package br.com.miletix.winecommerce.ui.client.planopagamento;

import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.basic.PlanoPagamentoDto;
import br.com.miletix.winecommerce.basic.PlanoPagamentoEcommerceDto;
import br.com.miletix.winecommerce.basic.PlanoPagamentoIntegracaoDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;
import br.com.miletix.winecommerce.ui.client.componente.notify.NotifyCustom;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialIntegracaoRestClient;
import br.com.miletix.winecommerce.ui.client.planopagamento.rest.PlanoPagamentoEcommerceRestClient;
import br.com.miletix.winecommerce.ui.client.planopagamento.rest.PlanoPagamentoIntegracaoRestClient;
import br.com.miletix.winecommerce.ui.client.planopagamento.rest.PlanoPagamentoWinthorRestClient;
import br.com.miletix.winecommerce.ui.client.principal.AppMainVersion;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

public class PlanoPagamentoView extends Composite implements DeleteEventHandler<PlanoPagamentoIntegracaoDto>, AppMainVersion {
	
	interface PlanoPagamentoViewUiBinder extends UiBinder<Widget, PlanoPagamentoView> {
	}

	private static PlanoPagamentoViewUiBinder uiBinder = GWT.create(PlanoPagamentoViewUiBinder.class);
	@UiField
	PanelFooter versao;
	@UiField
	SimplePanel gridPanel;
	@UiField
	SimplePanel pagerPanel;
	@UiField
	Select filiais;
	@UiField
	Select planopagamentowinthor;
	@UiField
	Select planopagamentoecommerce;
	private SimplePager simplePager;
	private Template<PlanoPagamentoIntegracaoDto> templateDataGrid;
	private PlanoPagamentoIntegracaoRestClient plpagInteRestClient = GWT.create(PlanoPagamentoIntegracaoRestClient.class);
	private PlanoPagamentoWinthorRestClient plpagWinthorRestClient = GWT.create(PlanoPagamentoWinthorRestClient.class);
	private PlanoPagamentoEcommerceRestClient plpagEcoRestClient = GWT.create(PlanoPagamentoEcommerceRestClient.class);
	private FilialIntegracaoRestClient filialIntegracaoRestClient = GWT.create(FilialIntegracaoRestClient.class);
	/**
	 * Records whether the single retry for an empty e-commerce plan list has already been spent
	 * for the current branch.
	 */
	private boolean plPagEcommerceRepetido;
	
	public PlanoPagamentoView() {
		// Must run first, because createTable and createEventFilial use the panels and selects
		// that binding fills in.
		initWidget(uiBinder.createAndBindUi(this));
		createTable();
		// Registered once, not on every load. E-commerce plans depend on the branch, so they load
		// only when a branch is chosen.
		createEventFilial();
	}

	@UiHandler("adicionar")
	public void onClickAdicionar(ClickEvent clickEvent) {
		// With no branch chosen, or a branch with no e-commerce plans, there is no plan to map.
		if (planopagamentoecommerce.getSelectedItem() == null) {
			NotifyCustom.notificar("Verifique se os dados estão corretos", NotifyType.WARNING);
			return;
		}
		PlanoPagamentoIntegracaoDto dto = new PlanoPagamentoIntegracaoDto();
		// Tokens hold ids as decimal strings written by the add methods below. An e-commerce
		// selection implies a branch was chosen, since e-commerce options are loaded only from the
		// branch change handler.
		dto.setCodigoEcommerce(Integer.parseInt(planopagamentoecommerce.getSelectedItem().getTokens()));
		dto.setCodigoWinthor(Integer.parseInt(planopagamentowinthor.getSelectedItem().getTokens()));
		dto.setIdFilialEcommerce(Integer.parseInt(filiais.getSelectedItem().getTokens()));
		salvar(dto);
	}
	
	public void onLoad() {
		// Deferred so the requests start after the current event has finished. salvar also calls
		// onLoad to reload the grid and both lists after a save.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				getVersion(versao);
				carregarPlPagIntegradas();
				carregarFiliaisIntegradas();
				carregarPlPagWinthor();
			}
		});
		
	}

	private void createEventFilial() {
		filiais.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Old options are removed before the request goes out, so plans from the previous
				// branch can't be picked while the new ones load.
				planopagamentoecommerce.clear();
				planopagamentoecommerce.refresh();
				// Reset so each newly chosen branch gets its own retry.
				plPagEcommerceRepetido = false;
				// The event value is the branch id that addFilial stores as the option value.
				carregarPlPagEcommerce(Integer.parseInt(event.getValue()));
			}

		});
	}
	
	private void carregarPlPagIntegradas() {
		plpagInteRestClient.listar(new WinthorCallBack<List<PlanoPagamentoIntegracaoDto>>() {
			public void onSuccess(Method method, List<PlanoPagamentoIntegracaoDto> response) {
				// Replaces all grid rows with the server's list.
				templateDataGrid.setList(response);

			}
		});
	}

	private void carregarFiliaisIntegradas() {
		filialIntegracaoRestClient.listar(new WinthorCallBack<List<FilialEcommerceDto>>() {
			public void onSuccess(Method method, List<FilialEcommerceDto> response) {
				// The select is cleared before filling so a reload doesn't duplicate options, and
				// refresh redraws it after the options change.
				filiais.clear();
				response.forEach(filial -> addFilial(filial));
				filiais.refresh();
			}
		});
	}
	
	private void carregarPlPagWinthor() {
		plpagWinthorRestClient.listar(new WinthorCallBack<List<PlanoPagamentoDto>>() {
			public void onSuccess(Method method, List<PlanoPagamentoDto> response) {
				planopagamentowinthor.clear();
				response.forEach(plano -> addPlPagWinthor(plano));
				planopagamentowinthor.refresh();
			}
		});
		
	}

	private void carregarPlPagEcommerce(int idFilial) {
		plpagEcoRestClient.listar(idFilial, new WinthorCallBack<List<PlanoPagamentoEcommerceDto>>() {
			public void onSuccess(Method method, List<PlanoPagamentoEcommerceDto> response) {
				// An empty answer is asked for once more, not until plans appear.
				if (response.isEmpty() && !plPagEcommerceRepetido) {
					plPagEcommerceRepetido = true;
					carregarPlPagEcommerce(idFilial);
				}
				planopagamentoecommerce.clear();
				response.forEach(plano -> addPlpagEcommerce(plano));
				planopagamentoecommerce.refresh();
				
			}
		});
	}
	
	private void addPlpagEcommerce(PlanoPagamentoEcommerceDto dto) {
		Option option = new Option();
		// The token carries the e-commerce plan id that onClickAdicionar parses.
		option.setTokens(String.valueOf(dto.getId()));
		option.setText(dto.getDescricao());
		planopagamentoecommerce.add(option);

	}
	
	private void addPlPagWinthor(PlanoPagamentoDto dto) {
		Option option = new Option();
		// The token carries the WinThor plan code, not an id.
		option.setTokens(String.valueOf(dto.getCodigo()));
		option.setText(dto.getDescricao());
		planopagamentowinthor.add(option);
	}
	
	private void addFilial(FilialEcommerceDto dto) {
		Option option = new Option();
		option.setTokens(String.valueOf(dto.getId()));
		// Shows the branch code and description, for example code 3 with description "Centro" as
		// "3 - Centro". Value and token both hold the id: the value feeds the change event and the
		// token feeds onClickAdicionar.
		option.setText(String.valueOf(dto.getCodigoFilial()) + " - "+ dto.getDescricao());
		option.setValue(String.valueOf(dto.getId()));
		filiais.add(option);
	}
	
	private void salvar(PlanoPagamentoIntegracaoDto dto) {
		plpagInteRestClient.salvar(dto, new WinthorCallBack<PlanoPagamentoIntegracaoDto>() {
			public void onSuccess(Method method, PlanoPagamentoIntegracaoDto response) {
				// The new row is not inserted locally; the whole screen is reloaded so the grid
				// shows the mapping as the server saved it.
				onLoad();
			}
		});
	}
	
	private void createTable() {
		// This view is the grid's delete handler, so the delete buttons lead to onEvent below.
		templateDataGrid = new PlanoPagamentoDataGrid(this);
		simplePager = SimplePagerFactory.getSimplePager();
		DataGrid<PlanoPagamentoIntegracaoDto> dataGrid = templateDataGrid.createDatagrid();
		pagerPanel.add(simplePager);
		// The pager is bound to the grid so its controls page through the grid's rows.
		simplePager.setDisplay(dataGrid);
		gridPanel.add(dataGrid);
	}

	@Override
	public void onEvent(DeleteEvent<PlanoPagamentoIntegracaoDto> event) {
		// The prompt names the mapping by its id, and nothing is deleted unless the user confirms.
		String message = "Deseja realmente excluir o plano de pagamento " + event.getObject().getId() + "?";
		Bootbox.confirm(message, new ConfirmCallback() {
			@Override
			public void callback(boolean result) {
				if(result) {
					excluir(event);
				}
			}
			
		});
	}
	
	private void excluir(final DeleteEvent<PlanoPagamentoIntegracaoDto> event) {
		plpagInteRestClient.excluir(event.getObject().getId(), new WinthorCallBack<Void>() {
			public void onSuccess(Method method, Void response) {
				// The row is removed locally only after the server reports success, without
				// reloading the other lists.
				templateDataGrid.remove(event.getObject());
			}
		});
		
	}

}
