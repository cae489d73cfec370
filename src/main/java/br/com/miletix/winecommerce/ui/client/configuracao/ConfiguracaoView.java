/*
 * Builds a GWT screen that edits per-filial e-commerce settings and saves them through a REST
 * client. onLoad fills the filial select and the field labels, then resets the form. Picking a
 * filial resets the form and reloads the filial grid. It then chains three async calls: payment
 * plans, then cobranças, then that filial's stored settings, which fill the switches, text box,
 * selects and grid selection. Saving rebuilds configuracaoDtos with one ConfiguracaoDto per
 * setting type for the selected filial, posts the list, and resets the screen on success.
 */
package br.com.miletix.winecommerce.ui.client.configuracao;

import br.com.miletix.winecommerce.basic.CobrancaDto;
import br.com.miletix.winecommerce.basic.ConfiguracaoDto;
import br.com.miletix.winecommerce.basic.FilialConfiguracaoDto;
import br.com.miletix.winecommerce.basic.FilialDto;
import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.basic.ItemDto;
import br.com.miletix.winecommerce.basic.PlanoPagamentoDto;
import br.com.miletix.winecommerce.basic.TipoConfiguracaoDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.cobranca.rest.CobrancaWinthorRestClient;
import br.com.miletix.winecommerce.ui.client.componente.Icones;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.notify.NotifyCustom;
import br.com.miletix.winecommerce.ui.client.configuracao.rest.ConfiguracaoRestClient;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialIntegracaoRestClient;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialRestClient;
import br.com.miletix.winecommerce.ui.client.planopagamento.rest.PlanoPagamentoWinthorRestClient;
import br.com.miletix.winecommerce.ui.client.principal.AppMainVersion;
import br.com.miletix.winecommerce.ui.client.validacoes.ValidateUrlGwt;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.shared.event.HideEvent;
import org.gwtbootstrap3.client.shared.event.ShowEvent;
import org.gwtbootstrap3.client.ui.FormLabel;
import org.gwtbootstrap3.client.ui.PanelCollapse;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.client.ui.TextBox;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;
import org.gwtbootstrap3.extras.toggleswitch.client.ui.ToggleSwitch;

/**
 * Implements AppMainVersion, whose getVersion is used in onLoad to fill the versao footer.
 */
public class ConfiguracaoView extends Composite implements AppMainVersion {

	/**
	 * Static, so the generated binder is created once and shared by every instance of this view.
	 */
	private static ConfiguracaoViewUiBinder uiBinder = GWT.create(ConfiguracaoViewUiBinder.class);
	/**
	 * REST clients made through GWT deferred binding; their calls are asynchronous and deliver
	 * results to a WinthorCallBack's onSuccess.
	 */
	private final ConfiguracaoRestClient configuracaoRestClient = GWT.create(ConfiguracaoRestClient.class);
	private final FilialIntegracaoRestClient filialIntegracaoRestClient = GWT
			.create(FilialIntegracaoRestClient.class);

	@UiField PanelFooter versao;

	@UiField TextBox textUrlSefaz;
	@UiField ToggleSwitch toggleSincronizarCliente;
	@UiField ToggleSwitch toggleInformacaoPedidoWeb;
	@UiField ToggleSwitch toggleConsumidorFinalFisico;
	@UiField ToggleSwitch toggleConsumidorFinalJuridico;
	@UiField ToggleSwitch toggleContribuinteFisico;
	@UiField ToggleSwitch toggleContribuinteJuridico;

	@UiField FormLabel formSincronizarCliente;
	@UiField FormLabel formTipoFrete;
	@UiField FormLabel formConsumidorFinalFisico;
	@UiField FormLabel formConsumidorFinalJuridico;
	@UiField FormLabel formContribuinteFisico;
	@UiField FormLabel formContribuinteJuridico;
	@UiField FormLabel formInformacaoPedidoWeb;

	/**
	 * Each option's tokens carry the e-commerce filial id as a decimal string, so every getConfig
	 * method can parse it with Integer.parseInt.
	 */
	@UiField Select filiais;
	/**
	 * The selected option's tokens are what gets saved for TIPO_FRETE; on load the stored value is
	 * applied with setValue.
	 */
	@UiField Select tipoFrete;
	@UiField PanelCollapse collapseOne;
	@UiField PanelCollapse collapseTwo;
	@UiField SimplePanel gridPanel;
	@UiField SimplePanel pagerPanel;

	@UiField Icones iconCollapseTwo;
	@UiField Icones iconCollapseOne;

	/**
	 * Options here and in cobrancawinthor carry the codigo in their tokens, which is what
	 * selecionarLista matches and the marketplace getConfig methods save.
	 */
	@UiField Select planopagamentowinthor;
	@UiField Select cobrancawinthor;

	@UiField PanelCollapse collapseThree;
	@UiField Icones iconCollapseThree;

	/**
	 * Created in createTable; the pager pages the rows of templateDataGrid's grid.
	 */
	private SimplePager simplePager;
	/**
	 * Holds the filial rows and the ones checked for ENVIA_ESTOQUE_DE_OUTRAS_FILIAIS; it is read
	 * when saving and filled when loading.
	 */
	private ConfiguracaoDataGrid templateDataGrid;
	/**
	 * Static, so every instance of this view shares one filial client.
	 */
	private static FilialRestClient filialRestClient = GWT.create(FilialRestClient.class);
	private PlanoPagamentoWinthorRestClient plpagWinthorRestClient = GWT.create(PlanoPagamentoWinthorRestClient.class);
	private CobrancaWinthorRestClient cobrancaWinthorRestClient = GWT.create(CobrancaWinthorRestClient.class);

	/**
	 * Reused across saves; onClickBtnSalvar clears it first so a second save never resends the
	 * entries of the first.
	 */
	private List<ConfiguracaoDto> configuracaoDtos = new ArrayList<>();

	public ConfiguracaoView() {

		// Must run before createTable, because gridPanel and pagerPanel are bound by
		// createAndBindUi and would still be null otherwise.
		initWidget(uiBinder.createAndBindUi(this));
		createTable();

		// The consumidor final switches start on. limparCampos puts them back on for each filial.
		toggleConsumidorFinalFisico.setValue(true);
		toggleConsumidorFinalJuridico.setValue(true);

		setIconLeftMargin();

	}

	/**
	 * Floats the three collapse icons to the right edge of their panel headings.
	 */
	private void setIconLeftMargin() {
		iconCollapseOne.getElement().getStyle().setFloat(Style.Float.RIGHT);
		iconCollapseTwo.getElement().getStyle().setFloat(Style.Float.RIGHT);
		iconCollapseThree.getElement().getStyle().setFloat(Style.Float.RIGHT);
	}

	@UiHandler("filiais")
	public void onClickfiliais(ValueChangeEvent<String> changeEvent) {

		// Empties the cobrança and plano lists before the chain below refills them, and resets
		// switches so a filial without stored entries shows defaults.
		limparCampos();
		// Reloads the grid rows, but it is not chained with the calls on the next line.
		carregarFiliais();
		// The option tokens hold the e-commerce filial id set in addFilial, so this parse yields
		// that id. The lookup runs once both lists are refilled, so their saved options can be
		// selected.
		int idFilial = Integer.parseInt(filiais.getSelectedItem().getTokens());
		carregarPlPagWinthor(() -> carregarCobrancasWinthor(() -> obterConfiguracoes(idFilial)));

	}

	@UiHandler("btnCancelar")
	public void onClickBtnCancelar(ClickEvent clickEvent) {
		// Resets the form and the filial selection; the grid rows and their checked state are left
		// as they are.
		limparCampos();
		limparFilial();

	}

	@UiHandler("collapseTwo")
	public void onClickShowEventCollapseTwo(ShowEvent showEvent) {
		// The refresh is deferred so it runs after the panel has been shown, letting the DataGrid
		// lay out against a visible container.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				templateDataGrid.refresh();
			}
		});
		// Each collapse panel shows MINUS while open and PLUS while closed; the handlers below
		// follow the same pattern.
		iconCollapseTwo.setType(IconType.MINUS);

	}

	@UiHandler("collapseTwo")
	public void onClickHideEventCollapseTwo(HideEvent showEvent) {
		iconCollapseTwo.setType(IconType.PLUS);
	}

	@UiHandler("collapseOne")
	public void onClickShowEventCollapseOne(ShowEvent showEvent) {
		iconCollapseOne.setType(IconType.MINUS);
	}

	@UiHandler("collapseOne")
	public void onClickHideEventCollapseOne(HideEvent showEvent) {
		iconCollapseOne.setType(IconType.PLUS);
	}

	@UiHandler("collapseThree")
	public void onClickShowEventCollapseThree(ShowEvent showEvent) {
		iconCollapseThree.setType(IconType.MINUS);
	}

	@UiHandler("collapseThree")
	public void onClickHideEventCollapseThree(HideEvent showEvent) {
		iconCollapseThree.setType(IconType.PLUS);
	}

	@UiHandler("btnSalvar")
	public void onClickBtnSalvar(ClickEvent clickEvent) {
		// validarSelecaoFilial returns true when a check fails, so the save only proceeds on
		// false.
		if (validarSelecaoFilial() == false) {
			configuracaoDtos.clear();
			// Eleven entries are added, each tagged with its own TipoConfiguracaoDto and the
			// selected filial's id.
			configuracaoDtos.add(getConfigSincCliente());
			configuracaoDtos.add(getConfigUrl());
			configuracaoDtos.add(getConfigInformacaoNfe());
			configuracaoDtos.add(getConfigTipoFrete());
			configuracaoDtos.add(getConfigContribuinteFisico());
			configuracaoDtos.add(getConfigContribuinteJuridico());
			configuracaoDtos.add(getConfigConsumidorFisico());
			configuracaoDtos.add(getConfigConsumidorJuridico());
			configuracaoDtos.add(getConfigEstoquePorFilial());
			configuracaoDtos.add(getConfigCobrancaMarketplace());
			configuracaoDtos.add(getConfigPagamentoMarketplace());
			// Only onSuccess is overridden here, so nothing in this view reacts to a failed save.
			configuracaoRestClient.salvar(configuracaoDtos, new WinthorCallBack<Void>() {
				@Override
				public void onSuccess(Method method, Void response) {
					NotifyCustom.notificar("Configuração salva.", NotifyType.SUCCESS);
					// After a successful save the form, filial and grid are reset, so the next
					// edit starts from a blank screen.
					limparCampos();
					limparFilial();
					limparDataGrid();
				}
			});
		}
	}

	/**
	 * Replaces the plan options, redraws the select, and then runs depois. depois only runs inside
	 * onSuccess, so a failed listing stops the chain in onClickfiliais before obterConfiguracoes.
	 */
	private void carregarPlPagWinthor(Runnable depois) {
		plpagWinthorRestClient.listar(new WinthorCallBack<List<PlanoPagamentoDto>>() {
			@Override
			public void onSuccess(Method method, List<PlanoPagamentoDto> response) {
				planopagamentowinthor.clear();
				response.forEach(plano -> {
					addPlPagWinthor(plano);
				});
				planopagamentowinthor.refresh();
				depois.run();
			}
		});
	}

	/**
	 * Same pattern as carregarPlPagWinthor. It runs second in the chain, so the stored settings
	 * are applied only after both lists exist.
	 */
	private void carregarCobrancasWinthor(Runnable depois) {
		cobrancaWinthorRestClient.listar(new WinthorCallBack<List<CobrancaDto>>() {
			@Override
			public void onSuccess(Method method, List<CobrancaDto> response) {
				cobrancawinthor.clear();
				response.forEach(cobranca -> {
					addCobrancaWinthor(cobranca);
				});
				cobrancawinthor.refresh();
				depois.run();
			}
		});
	}

	private void addCobrancaWinthor(CobrancaDto dto) {
		Option option = new Option();
		// A codigo of 12 becomes tokens "12", the form in which getConfigCobrancaMarketplace saves
		// it and selecionarLista later matches it.
		option.setTokens(String.valueOf(dto.getCodigo()));
		option.setText(dto.getDescricao());
		cobrancawinthor.add(option);
	}

	private void addPlPagWinthor(PlanoPagamentoDto dto) {
		final Option option = new Option();
		option.setTokens(String.valueOf(dto.getCodigo()));
		option.setText(dto.getDescricao());
		planopagamentowinthor.add(option);
	}

	/**
	 * Builds the grid from the shared filial client and attaches it and its pager to their panels.
	 */
	private void createTable() {
		templateDataGrid = new ConfiguracaoDataGrid(filialRestClient);
		simplePager = SimplePagerFactory.getSimplePager();
		DataGrid<FilialDto> dataGrid = templateDataGrid.createDatagrid();

		pagerPanel.add(simplePager);
		gridPanel.add(dataGrid);
		simplePager.setDisplay(dataGrid);
	}

	/**
	 * Returns true on the first failed check, after a warning. A missing filial is checked first
	 * and stops there. Otherwise the result depends only on whether the URL text passes
	 * ValidateUrlGwt.
	 */
	private boolean validarSelecaoFilial() {

		boolean b = filiais.getSelectedItem() == null;
		if (b) {
			NotifyCustom.notificar("Selecione a filial para editar os parâmentro.", NotifyType.WARNING);
			return b;
		}

		b = !ValidateUrlGwt.isValidUrl(textUrlSefaz.getText());
		if (b) {
			NotifyCustom.notificar("Url informada é inválida.", NotifyType.WARNING);
		}

		return b;
	}

	/**
	 * Fetches the settings filtered by filial id and hands them, with the same id, to
	 * getItensConfiguracaoFilial.
	 */
	private void obterConfiguracoes(int idfilial) {
		configuracaoRestClient.filtrar(idfilial, new WinthorCallBack<List<ConfiguracaoDto>>() {

			@Override
			public void onSuccess(Method method, List<ConfiguracaoDto> response) {
				getItensConfiguracaoFilial(response, idfilial);
			}
		});
	}

	/**
	 * Replaces every filial option with the e-commerce filiais returned by the integration client.
	 */
	private void carregarFiliaisEcommerce() {
		filialIntegracaoRestClient.listar(new WinthorCallBack<List<FilialEcommerceDto>>() {
			@Override
			public void onSuccess(Method method, List<FilialEcommerceDto> response) {
				filiais.clear();
				response.forEach(filialEcommerce -> {
					addFilial(filialEcommerce);
				});
				filiais.refresh();
			}
		});
	}

	private void addFilial(FilialEcommerceDto dto) {
		final Option option = new Option();
		option.setTokens(String.valueOf(dto.getId()));
		// Codigo "1" with descricao "Loja" is shown as "1 - Loja", while the tokens keep the id.
		option.setText(dto.getCodigoFilial()+" - "+dto.getDescricao());
		filiais.add(option);
	}

	/**
	 * Sets the label text of each known setting from the server's item list. Keys without a case
	 * here, such as URL_NFE, are only logged.
	 */
	private void getItensConfiguracao(ItemDto item) {
		switch (item.getChave()) {
		case "SINCRONIZAR_CLIENTE_AUTOMATICO":
			formSincronizarCliente.setText(item.getValor());
			break;
		case "TIPO_FRETE":
			formTipoFrete.setText(item.getValor());
			break;
		case "INFORMACAO_PEDIDO_NOTA":
			formInformacaoPedidoWeb.setText(item.getValor());
			break;
		case "CONSUMIDOR_FINAL_FISICO":
			formConsumidorFinalFisico.setText(item.getValor());
			break;
		case "CONSUMIDOR_FINAL_JURIDICO":
			formConsumidorFinalJuridico.setText(item.getValor());
			break;
		case "CONTRIBUINTE_FISICO":
			formContribuinteFisico.setText(item.getValor());
			break;
		case "CONTRIBUINTE_JURIDICO":
			formContribuinteJuridico.setText(item.getValor());
			break;
		default:
			GWT.log("DEFAULT");
			break;
		}
	}

	/**
	 * For each setting type, only entries whose idFilialEcommerce equals idfilial are applied;
	 * entries for other filiais are skipped. If several entries match, the last one applied wins.
	 * Types with no matching entry keep the values set by limparCampos.
	 */
	private void getItensConfiguracaoFilial(List<ConfiguracaoDto> configs, int idfilial) {
		configs.forEach(dto -> {

			switch (dto.getTipo()) {
			case URL_NFE:
					dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
						if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
							textUrlSefaz.setText(filialConfiguracao.getValor());
						}
					});
				break;
			case SINCRONIZAR_CLIENTE_AUTOMATICO:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						// A stored "S" turns the switch on and any other value turns it off,
						// mirroring the "S"/"N" written by the getConfig methods.
						toggleSincronizarCliente.setValue(filialConfiguracao.getValor().equals("S"));
					}
				});
				break;
			case TIPO_FRETE:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						tipoFrete.setValue(filialConfiguracao.getValor());
					}
				});
				break;
			case INFORMACAO_PEDIDO_NOTA:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						toggleInformacaoPedidoWeb.setValue(filialConfiguracao.getValor().equals("S"));
					}
				});
				break;
			case CONSUMIDOR_FINAL_FISICO:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						toggleConsumidorFinalFisico.setValue(filialConfiguracao.getValor().equals("S"));
					}
				});
				break;
			case CONSUMIDOR_FINAL_JURIDICO:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						toggleConsumidorFinalJuridico.setValue(filialConfiguracao.getValor().equals("S"));
					}
				});
				break;
			case CONTRIBUINTE_FISICO:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						toggleContribuinteFisico.setValue(filialConfiguracao.getValor().equals("S"));
					}
				});
				break;
			case CONTRIBUINTE_JURIDICO:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						toggleContribuinteJuridico.setValue(filialConfiguracao.getValor().equals("S"));
					}
				});
				break;
			case ENVIA_ESTOQUE_DE_OUTRAS_FILIAIS:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						// Each matching entry schedules its own load of the listed filiais into
						// the grid selection.
						carregarFiliaisConfiguracao(filialConfiguracao);
					}
				});
				break;
			case COBRANCA_MARKETPLACE:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						// Works only because the cobrança list was filled earlier in the chain; an
						// empty list would leave nothing selected.
						selecionarLista(cobrancawinthor,filialConfiguracao.getValor());
					}
				});
				break;
			case PLANOPAGAMENTO_MARKETPLACE:
				dto.getFilialConfiguracaoDtos().forEach(filialConfiguracao -> {
					if (filialConfiguracao.getIdFilialEcommerce() == idfilial) {
						selecionarLista(planopagamentowinthor,filialConfiguracao.getValor());
					}
				});
				break;
			default:
				GWT.log("DEFAULT");
				break;
			}

		});

	}

	/**
	 * Marks every option whose tokens equal valor exactly and leaves the others unchanged. When no
	 * option matches, nothing is selected.
	 */
	private void selecionarLista (Select select, String valor) {
		select.getItems().forEach(item -> {
			if (item.getTokens().equals(valor)) {
				item.setSelected(true);
			}
		});
		// Redraws the select so the newly marked options become visible.
		select.refresh();
	}

	/**
	 * Deferred, then fetches all filiais and replaces the grid's rows with them.
	 */
	private void carregarFiliais() {
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				filialRestClient.listar(new WinthorCallBack<List<FilialDto>>() {
					@Override
					public void onSuccess(Method method, List<FilialDto> response) {
						templateDataGrid.removerTodos();
						templateDataGrid.setList(response);
						templateDataGrid.refresh();
					}

				});
			}
		});
	}

	/**
	 * Fetches the setting descriptions and writes them into the form labels through
	 * getItensConfiguracao.
	 */
	private void carregarConfiguracoes() {
		configuracaoRestClient.getItens(new WinthorCallBack<List<ItemDto>>() {
			@Override
			public void onSuccess(Method method, List<ItemDto> response) {
				for (ItemDto item : response) {
					getItensConfiguracao(item);
				}
			}
		});
	}

	/**
	 * Deferred so the selection load starts after the current event has finished.
	 */
	private void carregarFiliaisConfiguracao(FilialConfiguracaoDto filialConfiguracao) {
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				loadFiliais(filialConfiguracao);
			}
		});
	}

	/**
	 * Sends one obter request per code in getValores. Each response marks that filial as selected
	 * in the grid, in whatever order the responses arrive.
	 */
	private void loadFiliais(FilialConfiguracaoDto filialConfiguracao) {
		filialConfiguracao.getValores().forEach(codigoFilial -> {
			filialRestClient.obter(codigoFilial, new WinthorCallBack<FilialDto>() {
				@Override
				public void onSuccess(Method method, FilialDto filial) {
					templateDataGrid.loadSelected(filial);
				}
			});
		});
	}

	/**
	 * This and the other getConfig methods build a single-entry ConfiguracaoDto for the selected
	 * filial. They rely on validarSelecaoFilial having confirmed a selection.
	 */
	private ConfiguracaoDto getConfigUrl() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.URL_NFE);
		dto.add(textUrlSefaz.getText(), Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigSincCliente() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.SINCRONIZAR_CLIENTE_AUTOMATICO);
		// An on switch is saved as "S" and an off switch as "N".
		String valor = toggleSincronizarCliente.getValue() ? "S" : "N";
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigConsumidorJuridico() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.CONSUMIDOR_FINAL_JURIDICO);
		String valor = toggleConsumidorFinalJuridico.getValue() ? "S" : "N";
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigConsumidorFisico() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.CONSUMIDOR_FINAL_FISICO);
		String valor = toggleConsumidorFinalFisico.getValue() ? "S" : "N";
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigContribuinteJuridico() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.CONTRIBUINTE_JURIDICO);
		String valor = toggleContribuinteJuridico.getValue() ? "S" : "N";
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigContribuinteFisico() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.CONTRIBUINTE_FISICO);
		String valor = toggleContribuinteFisico.getValue() ? "S" : "N";
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigTipoFrete() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.TIPO_FRETE);
		// Saves the tokens of the chosen freight option rather than its display text.
		String valor = tipoFrete.getSelectedItem().getTokens();
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigInformacaoNfe() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.INFORMACAO_PEDIDO_NOTA);
		String valor = toggleInformacaoPedidoWeb.getValue() ? "S" : "N";
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigCobrancaMarketplace() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.COBRANCA_MARKETPLACE);
		// Saves the codigo held in the selected option's tokens.
		String valor = cobrancawinthor.getSelectedItem().getTokens();
		GWT.log("QUAL O VALOR : "+ valor);
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	private ConfiguracaoDto getConfigPagamentoMarketplace() {
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.PLANOPAGAMENTO_MARKETPLACE);
		String valor = planopagamentowinthor.getSelectedItem().getTokens();
		GWT.log("QUAL O VALOR : "+ valor);
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	/**
	 * Joins the codes of the checked grid rows with commas. Codes "1" and "3" build "1,3," and are
	 * trimmed to "1,3"; with nothing checked, the saved value is empty.
	 */
	private ConfiguracaoDto getConfigEstoquePorFilial() {
		String valor ="";
		
		// Códigos das filiais selecionadas, separados por vírgula
		List<String> codigosFiliais = templateDataGrid.getItensSelecionados().stream().map(FilialDto::getCodigo).collect(Collectors.toList());
		for (String codigo : codigosFiliais) {
			valor = valor.concat(codigo).concat(",");
		}
		// The guard keeps substring from running on an empty string, where the end index would be
		// -1.
		if (!valor.isEmpty()) {
			valor = valor.substring(0, valor.length()-1);
		}
		
		ConfiguracaoDto dto = new ConfiguracaoDto();
		dto.setTipo(TipoConfiguracaoDto.ENVIA_ESTOQUE_DE_OUTRAS_FILIAIS);
		dto.add(valor, Integer.parseInt(filiais.getSelectedItem().getTokens()));
		return dto;
	}

	/**
	 * Also empties the cobrança and plano selects; only selecting a filial refills them.
	 */
	private void limparCampos() {
		textUrlSefaz.clear();
		// Every switch and tipoFrete go back to their start values, so a filial with no stored
		// entry never shows or saves the previous filial's values.
		toggleSincronizarCliente.setValue(false);
		toggleInformacaoPedidoWeb.setValue(false);
		toggleConsumidorFinalFisico.setValue(true);
		toggleConsumidorFinalJuridico.setValue(true);
		toggleContribuinteFisico.setValue(false);
		toggleContribuinteJuridico.setValue(false);
		// Falls back to the first freight option as the default.
		tipoFrete.setValue(tipoFrete.getItem(0).getValue());

		cobrancawinthor.clear();
		planopagamentowinthor.clear();

		cobrancawinthor.refresh();
		planopagamentowinthor.refresh();
	}

	private void limparDataGrid() {
		templateDataGrid.removerTodos();
		templateDataGrid.refresh();
	}

	private void limparFilial() {
		filiais.setValue("");
	}

	@Override
	public void onLoad() {
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			public void execute() {
				getVersion(versao);
				carregarFiliaisEcommerce();
				carregarConfiguracoes();
				limparCampos();
				limparDataGrid();
			}
		});
	}

	/**
	 * UiBinder contract binding the template to this view; GWT.create generates its
	 * implementation.
	 */
	interface ConfiguracaoViewUiBinder extends UiBinder<Widget, ConfiguracaoView> {
	}

}
