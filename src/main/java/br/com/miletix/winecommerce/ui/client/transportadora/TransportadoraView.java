/*
 * Drives the screen that links an e-commerce carrier code to a branch and a carrier, both chosen
 * from selects. The constructor binds the template and builds the grid. Each onLoad fetches the
 * grid rows, both select lists and the version label through separate REST calls, and their
 * replies arrive independently. Adding validates the form, builds a DTO from the selected option
 * tokens and the typed code, saves it, then runs onLoad again. Deleting starts from the grid's
 * DeleteEvent, asks for confirmation, calls the server, and only then drops the row locally.
 */
package br.com.miletix.winecommerce.ui.client.transportadora;

import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.basic.TransportadoraDto;
import br.com.miletix.winecommerce.basic.TransportadoraEcommerceDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;
import br.com.miletix.winecommerce.ui.client.componente.integer.MascaraInteiros;
import br.com.miletix.winecommerce.ui.client.componente.notify.NotifyCustom;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialIntegracaoRestClient;
import br.com.miletix.winecommerce.ui.client.principal.AppMainVersion;
import br.com.miletix.winecommerce.ui.client.transportadora.rest.TransportadoraEcommerceRestClient;
import br.com.miletix.winecommerce.ui.client.transportadora.rest.TransportadoraWinthorRestClient;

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
import org.gwtbootstrap3.client.ui.Form;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

public class TransportadoraView extends Composite implements DeleteEventHandler<TransportadoraEcommerceDto>, AppMainVersion {

    interface TransportadoraViewUiBinder extends UiBinder<Widget, TransportadoraView> {
    }

    /**
     * GWT generates the binder at compile time, and one instance serves every view.
     */
    private static TransportadoraViewUiBinder uiBinder = GWT.create(TransportadoraViewUiBinder.class);

    private SimplePager simplePager;
    /**
     * Assigned in createTable during construction; the load and delete callbacks write through it.
     */
    private Template<TransportadoraEcommerceDto> templateDataGrid;
    private TransportadoraEcommerceRestClient transportadoraEcommerceRestClient = GWT.create(TransportadoraEcommerceRestClient.class);
    private TransportadoraWinthorRestClient transportadoraWinthorRestClient = GWT.create(TransportadoraWinthorRestClient.class);
    private FilialIntegracaoRestClient filialIntegracaoRestClient = GWT.create(FilialIntegracaoRestClient.class);

    @UiField
    PanelFooter versao;

    @UiField SimplePanel gridPanel;

    @UiField
    SimplePanel pagerPanel;

    @UiField
    Select filiais;

    @UiField
    Select transportadora;

    @UiField
    MascaraInteiros codigoTransportadora;

    @UiField
    Form form;

    public TransportadoraView() {
        initWidget(uiBinder.createAndBindUi(this));
        // Must come after initWidget, because createTable adds widgets to gridPanel and
        // pagerPanel, which exist only once the template is bound.
        createTable();
    }

    /**
     * Bound by UiBinder to the template element named adicionar. Nothing is sent unless the form
     * validates, and the nested branch and carrier DTOs carry only their ids.
     */
    @UiHandler("adicionar")
    public void onClickAdicionar(ClickEvent clickEvent) {
        if (form.validate()) {
            TransportadoraEcommerceDto dto = new TransportadoraEcommerceDto();
            dto.setCodigoTransportadora(codigoTransportadora.getValue());
            dto.setFilialEcommerceDto(getFilialEcommerce());
            dto.setTransportadoraDto(getTransportadoraDto());
            salvar(dto);
        } else {
            NotifyCustom.notificar("Verifique se os dados estão corretos", NotifyType.WARNING);
        }
    }

    private TransportadoraDto getTransportadoraDto() {
        TransportadoraDto transportadoraDto = new TransportadoraDto();
        // The option tokens hold the id written by addTransportadoraWinthor, so an option shown as
        // "12 - X" yields id 12.
        transportadoraDto.setId(Integer.parseInt(transportadora.getSelectedItem().getTokens()));
        return transportadoraDto;
    }

    private FilialEcommerceDto getFilialEcommerce() {
        FilialEcommerceDto filialEcommerceDto= new FilialEcommerceDto();
        // Same scheme as the carrier: the tokens hold the branch id, not the code shown in the
        // option's text.
        filialEcommerceDto.setId(Integer.parseInt(filiais.getSelectedItem().getTokens()));
        return filialEcommerceDto;
    }

    @Override
    public void onLoad() {
        // Deferred so the loads start after the current browser event finishes. salvar also calls
        // onLoad directly to refresh the whole screen.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                getVersion(versao);
                carregarTransportadorasIntegradas();
                carregarFiliaisIntegradas();
                carregarTransportadoraWinthor();
                codigoTransportadora.setValue(null);
            }
        });
    }

    private void carregarTransportadorasIntegradas() {
        transportadoraEcommerceRestClient.listar(new WinthorCallBack<List<TransportadoraEcommerceDto>>() {
            @Override
            public void onSuccess(Method method, List<TransportadoraEcommerceDto> response) {
                // Replaces the whole grid content with the server's list.
                templateDataGrid.setList(response);
            }
        });
    }

    private void carregarFiliaisIntegradas() {
        filialIntegracaoRestClient.listar(new WinthorCallBack<List<FilialEcommerceDto>>() {
            @Override
            public void onSuccess(Method method, List<FilialEcommerceDto> response) {
                // Cleared first so a reload does not append duplicate options; refresh then
                // redraws the select so the new options show.
                filiais.clear();
                response.forEach(filial -> addFilial(filial));
                filiais.refresh();
            }
        });
    }

    private void carregarTransportadoraWinthor() {
        transportadoraWinthorRestClient.listar(new WinthorCallBack<List<TransportadoraDto>>() {
            @Override
            public void onSuccess(Method method, List<TransportadoraDto> response) {
                transportadora.clear();
                response.forEach(transportadoraWinthor -> addTransportadoraWinthor(transportadoraWinthor));
                transportadora.refresh();
            }
        });
    }

    private void addTransportadoraWinthor(TransportadoraDto dto) {
        Option option = new Option();
        option.setTokens(String.valueOf(dto.getId()));
        // Example: id 7 with description Sul gives tokens "7" and text "7 - Sul".
        option.setText(String.valueOf(dto.getId()) + " - " + dto.getDescricao());
        transportadora.add(option);
    }

    private void addFilial(FilialEcommerceDto dto) {
        Option option = new Option();
        option.setTokens(String.valueOf(dto.getId()));
        // The text shows codigoFilial but the tokens keep the id: id 4 with branch code 2 and
        // description Norte displays "2 - Norte", while 4 is the value that gets saved.
        option.setText(String.valueOf(dto.getCodigoFilial()) + " - " + dto.getDescricao());
        filiais.add(option);
    }

    private void salvar(TransportadoraEcommerceDto dto) {
        // The returned DTO goes unused. Success runs onLoad, which reloads the grid and both
        // selects from the server so the new row appears.
        transportadoraEcommerceRestClient.salvar(dto, new WinthorCallBack<TransportadoraEcommerceDto>() {
            @Override
            public void onSuccess(Method method, TransportadoraEcommerceDto response) {
                onLoad();
            }
        });
    }

    private void createTable() {
        // This view is passed as the grid's delete handler, so clicks on the trash button arrive
        // at onEvent.
        templateDataGrid = new TransportadoraDataGrid(this);
        simplePager = SimplePagerFactory.getSimplePager();
        DataGrid<TransportadoraEcommerceDto> dataGrid = templateDataGrid.createDatagrid();
        pagerPanel.add(simplePager);
        simplePager.setDisplay(dataGrid);
        gridPanel.add(dataGrid);
    }


    @Override
    public void onEvent(DeleteEvent<TransportadoraEcommerceDto> event) {
        String message = "Deseja realmente excluir a transportadora " + event.getObject().getId() + "?";
        // Bootbox.confirm returns at once. Deletion happens only inside the callback, and only
        // when the user confirms.
        Bootbox.confirm(message, new ConfirmCallback() {
            @Override
            public void callback(boolean result) {
                if(result){
                    excluir(event);
                }
            }
        });
    }

    private void excluir(DeleteEvent<TransportadoraEcommerceDto> event) {
        // The row is removed locally only after the server reports success, with no list reload.
        // The anonymous callback can capture event because it is effectively final.
        transportadoraEcommerceRestClient.excluir(event.getObject().getId(), new WinthorCallBack<Void>() {
            @Override
            public void onSuccess(Method method, Void response) {
                templateDataGrid.remove(event.getObject());
            }
        });
    }
}
