/*
 * Lists and deletes the records served by PendenciaRestClient. The constructor builds the grid and
 * its pager. A deferred load step then fills the combos and requests a first, unfiltered listing.
 * The filter button turns the form fields into a PendenciaFiltroDto and queries again with the
 * pager's page. The delete button removes either the selected rows or, with nothing selected,
 * every record. Each delete needs a Bootbox confirmation, and the grid changes only after the
 * server call succeeds. A row-count handler keeps that button enabled only while the grid holds
 * rows.
 */
package br.com.miletix.winecommerce.ui.client.pendenciaintegracao;

import br.com.miletix.winecommerce.basic.ConsultaPendenciaDto;
import br.com.miletix.winecommerce.basic.PendenciaFiltroDto;
import br.com.miletix.winecommerce.basic.TipoIntegracaoDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.date.DateTimePickerCustom;
import br.com.miletix.winecommerce.ui.client.componente.filial.ComboUtil;
import br.com.miletix.winecommerce.ui.client.componente.integer.MascaraInteiros;
import br.com.miletix.winecommerce.ui.client.comum.AbstractLogEventos;
import br.com.miletix.winecommerce.ui.client.pendenciaintegracao.rest.PendenciaRestClient;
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
import com.google.gwt.view.client.RowCountChangeEvent;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.Button;
import org.gwtbootstrap3.client.ui.Form;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

public final class PendenciaView extends AbstractLogEventos implements AppMainVersion {

	protected interface PendenciasIntegracaoViewUiBinder extends UiBinder<Widget, PendenciaView> {
	}

	@UiField
	PanelFooter versao;

	@UiField
	Form form;

	@UiField
	SimplePanel gridPanel;

	@UiField
	SimplePanel pagerPanel;

	@UiField
	Select categoria;

	@UiField
	MascaraInteiros codigoPendencia;

	@UiField
	Select filiais;

	@UiField
	DateTimePickerCustom dataInicio;

	@UiField
	DateTimePickerCustom dataFim;

	@UiField
	Button btnExcluiTodos;
	
	/**
	 * Pages the grid built in createTable; its current page index is sent with every filtered
	 * query.
	 */
	private SimplePager simplePager;

	/**
	 * Holds the grid's rows and selection; listing, deletion and the row-count hook all go through
	 * it, so it must exist before onLoad runs, which the constructor guarantees.
	 */
	private PendenciaDataGrid templateDataGrid;

	private static PendenciasIntegracaoViewUiBinder UI_BINDER = GWT
			.create(PendenciasIntegracaoViewUiBinder.class);

	/**
	 * Static, so all instances share one client; the same instance is handed to the grid in
	 * createTable.
	 */
	private static PendenciaRestClient restClient = GWT.create(PendenciaRestClient.class);

	public PendenciaView() {
		// Binding must come first so the @UiField panels exist when createTable adds the grid and
		// pager to them.
		initWidget(UI_BINDER.createAndBindUi(this));
		this.createTable();
		this.hideAllDynamicFields();
	}

	private void definirValidacoesDatas() {
		ValidaDateTimePicker.definirPeriodosValidos(dataInicio, dataFim);
	}

	private void createTable() {
		this.templateDataGrid = new PendenciaDataGrid(restClient);
		this.simplePager = SimplePagerFactory.getSimplePager();

		DataGrid<PendenciaFiltroDto> dataGrid = this.templateDataGrid.createDatagrid();

		pagerPanel.add(simplePager);
		gridPanel.add(dataGrid);

		// Connects the pager to the grid so it pages through the rows the grid holds.
		simplePager.setDisplay(dataGrid);
	}

	public void onLoad() {
		// Deferred so the work runs after the widget is attached and its bound fields are in the
		// page.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				getVersion(versao);
				PendenciaView.this.carregarComboCategoria(categoria);
				// The first listing sends an empty filter and no page number.
				PendenciaView.this.carregarPendenciasIntegracao();
				PendenciaView.this.definirValidacoesDatas();
				PendenciaView.this.desabilitarBtnExcluirTudo();
				ComboUtil.carregarFiliais(filiais);

				ComboUtil.carregarTipoPedido(tiposPedido);

				onChangeCategoriaEvent(categoria, "PENDENCIA");

				onChangeTipoPedidoEvent(tiposPedido, "PENDENCIA");
			}
		});
	}

	private void carregarPendenciasIntegracao() {
		ConsultaPendenciaDto consulta = new ConsultaPendenciaDto().setFiltrosConsulta(new PendenciaFiltroDto());
		this.requererPendenciasIntegracao(consulta);
	}

	private void requererPendenciasIntegracao(ConsultaPendenciaDto consultaDto) {
		restClient.listar(consultaDto, new WinthorCallBack<List<PendenciaFiltroDto>>() {

			@Override
			public void onSuccess(Method method, List<PendenciaFiltroDto> response) {
				// This callback only ever enables the button; disabling it when the grid is empty
				// is left to the row-count handler.
				if (response.size() > 0) {
					btnExcluiTodos.setEnabled(true);
				}
				templateDataGrid.atualizarList(response);
			}

			@Override
			public void onFailure(Method method, Throwable exception) {
				// Failures go to the default handling that WinthorCallBack provides.
				WinthorCallBack.super.onFailure(method, exception);
			}
		});
	}

	@UiHandler({ "btnFiltrar" })
	public void onClickBtnConsultar(ClickEvent clickEvent) {
		// The pager's zero-based page index goes along with the filters, so a search made while
		// the pager is at index 2 sends paginaAtual 2.
		ConsultaPendenciaDto consultaDto = new ConsultaPendenciaDto()
				.setFiltrosConsulta(this.obterFiltrosConsulta())
				.setPaginaAtual(this.simplePager.getPage());

		this.requererPendenciasIntegracao(consultaDto);
	}

	@UiHandler({ "btnLimpaDados" })
	public void onClickBtnLimpar(ClickEvent event) {
		// TODAS is the value that obterFiltrosConsulta reads as no category filter.
		categoria.setValue("TODAS");
		categoria.refresh();

		codigoPendencia.reset();
		dataInicio.setValue(null);
		dataInicio.reset();
		dataFim.setValue(null);
		dataFim.reset();
		filiais.setValue("");

		this.hideAllDynamicFields();
	}

	@UiHandler({ "btnExcluiTodos" })
	public void onClickbtnExcluiTodos(ClickEvent event) {
		Set<PendenciaFiltroDto> pendenciasSelecionadas = this.templateDataGrid.getLinhasSelecionadas();
		// An empty selection means delete everything; any selection limits deletion to those rows.
		if (pendenciasSelecionadas.isEmpty()) {
			excluirTodasLinhas();
		} else {
			excluirLinhasSelecionadas(pendenciasSelecionadas);
		}
	}

	private void excluirTodasLinhas() {
		Bootbox.confirm("Esta operação excluirá todos os registros. Deseja continuar?", new ConfirmCallback() {

			@Override
			public void callback(boolean result) {
				// Cancelling does nothing; the grid is emptied only after the server confirms the
				// delete.
				if (result) {
					restClient.excluirTudo(new WinthorCallBack<Void>() {

						@Override
						public void onSuccess(Method method, Void response) {
							templateDataGrid.removerTodos();
						}

						@Override
						public void onFailure(Method method, Throwable exception) {
							WinthorCallBack.super.onFailure(method, exception);
						}
					});
				}
			}
		});
	}

	private void excluirLinhasSelecionadas(Set<PendenciaFiltroDto> pendenciasSelecionadas) {
		Bootbox.confirm("Tem certeza que deseja excluir todos os registros selecionados?", new ConfirmCallback() {

			@Override
			public void callback(boolean result) {
				if (result) {
					// For example, selected rows with codes 7 and 9 send [7, 9] to the
					// /selecionados endpoint.
					List<Integer> idsPendenciasSelecionadas = pendenciasSelecionadas
							.stream()
							.map(PendenciaFiltroDto::getCodigo)
							.collect(Collectors.toList());

					restClient.excluirVarios(idsPendenciasSelecionadas, new WinthorCallBack<Void>() {

						@Override
						public void onSuccess(Method method, Void response) {
							// Removes the deleted rows locally instead of running the query again.
							pendenciasSelecionadas.forEach(templateDataGrid::remove);
						}

						@Override
						public void onFailure(Method method, Throwable exception) {
							WinthorCallBack.super.onFailure(method, exception);
						}
					});
				}
			}
		});
	}

	private PendenciaFiltroDto obterFiltrosConsulta() {
		String categoria = this.categoria.getValue();
		// Every category option other than TODAS must match a TipoIntegracaoDto constant name,
		// because valueOf throws IllegalArgumentException for an unknown name.
		TipoIntegracaoDto tipoIntegracao = !categoria.equals("TODAS") ? TipoIntegracaoDto.valueOf(categoria) : null;

		final PendenciaFiltroDto filtro = new PendenciaFiltroDto();
		filtro.setTipoIntegracao(tipoIntegracao);
		filtro.setCodigo(this.codigoPendencia.getValue());
		filtro.setDtInicio(this.dataInicio.getValue());
		filtro.setDtFim(this.dataFim.getValue());

		// With no branch selected, the branch filter stays unset; otherwise the chosen option's
		// tokens become the branch code.
		if(Objects.nonNull(filiais.getSelectedItem())) {
			filtro.setCodFilial(filiais.getSelectedItem().getTokens());
		}
		

		// An empty field, or one that the chosen category hides, leaves the filter null.
		filtro.setCodProduto(valorVisivel(labelCodProduto, codProduto));
		filtro.setCodCategoria(valorVisivel(labelCodCategoria, codCategoria));
		filtro.setNrPedidoWinthor(valorVisivel(labelCodPedidoWinthor, codPedidoWinthor));
		filtro.setNrPedidoCiashop(valorVisivel(labelCodPedidoCiashop, codPedidoCiashop));
		filtro.setCodMarketPlace(valorVisivel(labelCodMarketPlace, codMarketPlace));
		filtro.setCodCobranca(valorVisivel(labelCodCobranca, codCobranca));
		filtro.setCodPlanoPagamento(valorVisivel(labelCodPlanoPagamento, codPlanoPagamento));
		filtro.setCodCliente(valorVisivel(labelCliente, cpfCnpjCliente));

		return filtro;
	}

	// Habilita o botão de exclusão apenas enquanto a grade possuir linhas.
	private void desabilitarBtnExcluirTudo() {
		this.templateDataGrid.getDataGrid().addRowCountChangeHandler(new RowCountChangeEvent.Handler() {

			@Override
			public void onRowCountChange(RowCountChangeEvent event) {
				boolean existemItensLista = event.getNewRowCount() > 0;
				if (existemItensLista) {
					btnExcluiTodos.setEnabled(true);
				} else {
					btnExcluiTodos.setEnabled(false);
				}
			}
		});
	}

}
