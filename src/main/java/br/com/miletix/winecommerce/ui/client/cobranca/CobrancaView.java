/*
 * Screen for linking a WinThor charge type to an e-commerce charge type for one branch, and for
 * listing and deleting those links. The constructor binds the UiBinder template and then builds
 * the grid and pager. onLoad fetches the existing links plus the option lists for the three
 * selects through separate REST clients. The "adicionar" button reads the three selections into a
 * new DTO and posts it; a successful save re-runs onLoad to reload everything. Deletion goes from
 * the grid's DeleteEvent to a confirmation dialog and then to the server; only after the server
 * succeeds is the row removed locally.
 */
package br.com.miletix.winecommerce.ui.client.cobranca;

import br.com.miletix.winecommerce.basic.CobrancaDto;
import br.com.miletix.winecommerce.basic.CobrancaEcommerceDto;
import br.com.miletix.winecommerce.basic.CobrancaIntegracaoDto;
import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.cobranca.rest.CobrancaEcommerceRestClient;
import br.com.miletix.winecommerce.ui.client.cobranca.rest.CobrancaIntegracaoRestClient;
import br.com.miletix.winecommerce.ui.client.cobranca.rest.CobrancaWinthorRestClient;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialIntegracaoRestClient;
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

import java.util.List;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

public class CobrancaView extends Composite implements DeleteEventHandler<CobrancaIntegracaoDto>, AppMainVersion {

    @UiField
    PanelFooter version;
    @UiField
    SimplePanel gridPanel;
    @UiField
    SimplePanel pagerPanel;
    @UiField
    Select filiais;
    @UiField
    Select cobrancawinthor;
    @UiField
    Select cobrancaecommerce;
    private SimplePager simplePager;

    private Template<CobrancaIntegracaoDto> templateDataGrid;

    /**
     * Each RestyGWT client is generated by GWT.create, one for each backend resource this screen
     * reads or writes.
     */
    private CobrancaIntegracaoRestClient cobrancaIntegracaoRestClient = GWT.create(CobrancaIntegracaoRestClient.class);
    private CobrancaWinthorRestClient cobrancaWinthorRestClient = GWT.create(CobrancaWinthorRestClient.class);
    private CobrancaEcommerceRestClient cobrancaEcommerceRestClient = GWT.create(CobrancaEcommerceRestClient.class);
    private FilialIntegracaoRestClient filialIntegracaoRestClient = GWT.create(FilialIntegracaoRestClient.class);

    private static CobrancaUiBinder uiBinder = GWT.create(CobrancaUiBinder.class);

    interface CobrancaUiBinder extends UiBinder<Widget, CobrancaView> {
    }

    public CobrancaView() {
        initWidget(uiBinder.createAndBindUi(this));
        createTable();
    }

    @UiHandler("adicionar")
    public void onClickAdicionar(ClickEvent clickEvent) {
        // Each selected option's tokens hold the value written by the add methods below. For
        // example, an e-commerce charge with id 12 yields "12", which is parsed back to 12. The
        // WinThor code stays a string. With no selection or non-numeric tokens, getTokens or
        // parseInt throws and nothing is saved.
        CobrancaIntegracaoDto dto = new CobrancaIntegracaoDto();
        dto.setCodigoCobEcommerce(Integer.parseInt(cobrancaecommerce.getSelectedItem().getTokens()));
        dto.setCodigoCobWinthor(cobrancawinthor.getSelectedItem().getTokens());
        dto.setIdFilialEcommerce(Integer.parseInt(filiais.getSelectedItem().getTokens()));
        salvar(dto);
    }

    @Override
    public void onLoad() {
        // Deferred so the work runs after the widget is attached. The four requests are
        // independent and their responses may arrive in any order. Each callback touches only its
        // own widget.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            public void execute() {
                getVersion(version);
                carregarCobrancaIntegradas();
                carregarFiliaisIntegradas();
                carregarCobrancasWinthor();
                carregarCobrancasEcommerce();
            }
        });
    }

    private void carregarCobrancaIntegradas() {
        cobrancaIntegracaoRestClient.listar(new WinthorCallBack<List<CobrancaIntegracaoDto>>() {
            @Override
            public void onSuccess(Method method, List<CobrancaIntegracaoDto> response) {
                templateDataGrid.setList(response);
            }

        });
    }

    private void carregarFiliaisIntegradas() {
        filialIntegracaoRestClient.listar(new WinthorCallBack<List<FilialEcommerceDto>>() {
            @Override
            public void onSuccess(Method method, List<FilialEcommerceDto> response) {
                // Clearing first keeps a reload, such as the one after saving, from duplicating
                // options. Clearing also drops the current selection. refresh makes the Select
                // redraw with the new options.
                filiais.clear();
                response.forEach((dto) -> {
                    addFilial(dto);
                });
                filiais.refresh();
            }

        });
    }

    private void carregarCobrancasWinthor() {
        cobrancaWinthorRestClient.listar(new WinthorCallBack<List<CobrancaDto>>() {
            @Override
            public void onSuccess(Method method, List<CobrancaDto> response) {
                cobrancawinthor.clear();
                response.forEach((dto) -> {
                    addCobrancaWinthor(dto);
                });
                cobrancawinthor.refresh();
            }

        });
    }

    private void carregarCobrancasEcommerce() {
        cobrancaEcommerceRestClient.listar(new WinthorCallBack<List<CobrancaEcommerceDto>>() {
            @Override
            public void onSuccess(Method method, List<CobrancaEcommerceDto> response) {
                cobrancaecommerce.clear();
                response.forEach((dto) -> {
                    addCobrancaEcommerce(dto);
                });
                cobrancaecommerce.refresh();
            }

        });
    }

    private void salvar(CobrancaIntegracaoDto dto) {
        cobrancaIntegracaoRestClient.salvar(dto, new WinthorCallBack<CobrancaIntegracaoDto>() {
            @Override
            public void onSuccess(Method method, CobrancaIntegracaoDto response) {
                // Reloads the grid and all three selects so the new link appears. This also resets
                // the user's selections.
                onLoad();
            }
        });
    }

    private void addCobrancaEcommerce(CobrancaEcommerceDto dto) {
        Option option = new Option();
        // The id goes in tokens as text and the description is what the user sees;
        // onClickAdicionar parses the tokens back.
        option.setTokens(String.valueOf(dto.getId()));
        option.setText(dto.getDescricao());
        cobrancaecommerce.add(option);
    }

    private void addCobrancaWinthor(CobrancaDto dto) {
        Option option = new Option();
        option.setTokens(String.valueOf(dto.getCodigo()));
        option.setText(dto.getDescricao());
        cobrancawinthor.add(option);
    }

    private void addFilial(FilialEcommerceDto dto) {
        Option option = new Option();
        option.setTokens(String.valueOf(dto.getId()));
        // The label combines branch code and description, such as 3 and "Centro" giving "3 -
        // Centro". The token, however, holds the id, which is what gets saved.
        option.setText(String.valueOf(dto.getCodigoFilial()) + " - " + dto.getDescricao());
        filiais.add(option);
    }

    private void createTable() {
        // Passing this view as the handler routes the grid's delete button clicks to onEvent.
        templateDataGrid = new CobrancaDataGrid(this);
        simplePager = SimplePagerFactory.getSimplePager();
        DataGrid<CobrancaIntegracaoDto> dataGrid = templateDataGrid.createDatagrid();
        pagerPanel.add(simplePager);
        simplePager.setDisplay(dataGrid);
        gridPanel.add(dataGrid);
    }

    @Override
    public void onEvent(final DeleteEvent<CobrancaIntegracaoDto> event) {
        String message = "Deseja realmente excluir a Cobranca " + event.getObject().getId() + "?";
        Bootbox.confirm(message, new ConfirmCallback() {

            public void callback(boolean result) {
                // Declining the dialog does nothing; only a confirmed answer reaches the server.
                if (result) {
                    excluir(event);
                }
            }
        });
    }

    private void excluir(final DeleteEvent<CobrancaIntegracaoDto> event) {
        cobrancaIntegracaoRestClient.excluir(event.getObject().getId(), new WinthorCallBack<Void>() {
            @Override
            public void onSuccess(Method method, Void response) {
                // Removing the row locally, instead of reloading the whole list, keeps the other
                // rows as they are. The grid changes only after the server reports success.
                templateDataGrid.remove(event.getObject());
            }
        });
    }
}
