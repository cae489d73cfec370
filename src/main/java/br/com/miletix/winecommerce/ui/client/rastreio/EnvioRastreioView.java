/*
 * Screen for filtering orders and assigning one tracking URL and code to the orders picked in the
 * grid. onLoad, deferred, clears the fields, shows the version and loads the full list.
 * "Pesquisar" replaces the rows with a server search by ERP number range and date range. "Enviar"
 * checks the URL field, requires a selection and asks for confirmation. Only the selected orders
 * without a URL are then updated and sent, and the full list is reloaded after the request,
 * whether it succeeds or fails.
 */
package br.com.miletix.winecommerce.ui.client.rastreio;

import br.com.miletix.winecommerce.basic.PedidoRastreioDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.date.DateTimePickerCustom;
import br.com.miletix.winecommerce.ui.client.componente.integer.MascaraInteiros;
import br.com.miletix.winecommerce.ui.client.principal.AppMainVersion;
import br.com.miletix.winecommerce.ui.client.rastreio.rest.PedidoRastreioRestClient;
import br.com.miletix.winecommerce.ui.client.validacoes.ParamUtil;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.client.ui.TextBox;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.notify.client.ui.Notify;

public class EnvioRastreioView extends Composite implements AppMainVersion {

    private ParamUtil paramUtil;

    interface EnvioRastreioViewUiBinder extends UiBinder<Widget, EnvioRastreioView> {
    }

    private static EnvioRastreioViewUiBinder uiBinder = GWT.create(EnvioRastreioViewUiBinder.class);
    @UiField
    PanelFooter version;
    @UiField
    SimplePanel gridPanel;
    @UiField
    SimplePanel pagerPanel;
    @UiField
    TextBox textUrl;
    @UiField
    TextBox textCodigoRastreio;
    @UiField
    MascaraInteiros numeroPedidoErpInicial;
    @UiField
    MascaraInteiros numeroPedidoErpFinal;
    @UiField
    DateTimePickerCustom dataInicio;
    @UiField
    DateTimePickerCustom dataFim;

    private final PedidoRastreioRestClient restClient = GWT.create(PedidoRastreioRestClient.class);
    /**
     * Created once in createTable and reused by every handler and callback in this view.
     */
    private EnvioRastreioDataGrid templateDataGrid;
    private SimplePager simplePager;

    public EnvioRastreioView() {
        // Must come before createTable, because binding fills the gridPanel and pagerPanel fields
        // that createTable adds widgets to.
        initWidget(uiBinder.createAndBindUi(this));
        createTable();
        paramUtil = new ParamUtil();

    }

    @UiHandler("btnPesquisar")
    public void onClickBtnPesquisar(ClickEvent clickEvent) {
        Map<String, String> param = getParams();
        // The map keys must match those written in getParams. A missing key would send null for
        // that filter.
        restClient.filtrar(param.get("codigoInicial"), param.get("codigoFinal"), param.get("dataInicial"), param.get("dataFinal"), new WinthorCallBack<List<PedidoRastreioDto>>() {
            @Override
            public void onSuccess(Method method, List<PedidoRastreioDto> response) {
                // Clears the current rows before the search results are shown.
                templateDataGrid.removerTodos();
                templateDataGrid.setList(response);
            }
        });
    }

    private Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        // Each input passes through validateParam before it is sent, so the server always gets the
        // value in the form that method returns.
        param.put("codigoInicial", paramUtil.validateParam(numeroPedidoErpInicial.getValue()));
        param.put("codigoFinal", paramUtil.validateParam(numeroPedidoErpFinal.getValue()));
        param.put("dataInicial", paramUtil.validateParam(dataInicio.getBaseValue()));
        param.put("dataFinal", paramUtil.validateParam(dataFim.getBaseValue()));
        return param;
    }

    @UiHandler("btnEnviar")
    public void onClickBtnEnviar(ClickEvent clickEvent) {
        if (textUrl.validate()) {
            // Checked here so the user is warned before the dialog opens if no row is selected.
            Set<PedidoRastreioDto> pedidosRastreio = templateDataGrid.getLinhasSelecionadas();
            if (pedidosRastreio.isEmpty()) {
                Notify.notify("Alerta -", "Selecione o(s) pedido(s) na qual deseja enviar a URL.", IconType.EXCLAMATION_CIRCLE, NotifyType.WARNING);
            } else {
                Bootbox.confirm("Deseja realmente enviar a URL para todos os pedidos selecionados?", new ConfirmCallback() {
                    @Override
                    public void callback(boolean result) {
                        if (result) {
                            // Runs only when the user confirms. Cancelling changes nothing.
                            alterarPedidoRastreios(pedidosRastreio);
                        }
                    }
                });
            }
        } else {
            Notify.notify("Alerta - ", "Informe URL de rastreio.", IconType.EXCLAMATION_CIRCLE, NotifyType.WARNING);
        }
    }

    private void alterarPedidoRastreios(Set<PedidoRastreioDto> pedidosRastreio) {
        Predicate<PedidoRastreioDto> filter = pedido -> pedido.getUrl() == null || pedido.getUrl().isEmpty();
        // Reads the selection again when the user confirms. Orders that already have a URL are
        // skipped: of three selected orders with one already set, two are sent.
        Set<PedidoRastreioDto> pedidosSemUrl = templateDataGrid.getLinhasSelecionadas().stream().filter(filter).collect(Collectors.toSet());
        // The row objects are changed in place, so the grid already holds the new URL and code
        // before the server answers.
        pedidosSemUrl.forEach(pedido -> {
            pedido.setUrl(textUrl.getText());
            pedido.setCodigoRastreio(textCodigoRastreio.getText());
        });
        restClient.alterar(pedidosSemUrl, new WinthorCallBack<Void>() {
            @Override
            public void onSuccess(Method method, Void response) {
                limparCampos();
                // This reloads the unfiltered list, so any search results shown before are
                // replaced by every order.
                loadPedidosRastreios();
                templateDataGrid.refresh();
            }

            @Override
            public void onFailure(Method method, Throwable exception) {
                // The rows were changed before the request, so the stored values are loaded again.
                loadPedidosRastreios();
                WinthorCallBack.super.onFailure(method, exception);
            }
        });
    }

    private void createTable() {
        templateDataGrid = new EnvioRastreioDataGrid();

        simplePager = SimplePagerFactory.getSimplePager();
        // createDatagrid must run here, because it creates the selection model that
        // getLinhasSelecionadas reads.
        DataGrid<PedidoRastreioDto> dataGrid = templateDataGrid.createDatagrid();
        pagerPanel.add(simplePager);

        gridPanel.add(dataGrid);

        // Binds the pager to the grid so that paging changes the grid's visible range.
        simplePager.setDisplay(dataGrid);
    }

    private void loadPedidosRastreios() {
        restClient.listar(new WinthorCallBack<List<PedidoRastreioDto>>() {
            @Override
            public void onSuccess(Method method, List<PedidoRastreioDto> response) {
                templateDataGrid.setList(response);
            }
        });
    }


    @Override
    protected void onLoad() {
        // Deferred so the work runs after the current browser event finishes and the widget is
        // attached.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            public void execute() {

                limparCampos();
                getVersion(version);
                loadPedidosRastreios();
            }
        });
    }

    private void limparCampos() {
        // Clears the URL and all four filters. The tracking code field is left as it is.
        textUrl.clear();
        numeroPedidoErpInicial.setValue(null);
        numeroPedidoErpFinal.setValue(null);
        dataInicio.setValue(null);
        dataFim.setValue(null);
    }

}
