/*
 * Screen for linking a branch to an e-commerce store. It lists branches in a select, shows
 * existing integrations in a paged grid, and lets the user create an integration or switch an
 * existing one on or off. onLoad runs deferred, fills both lists and clears the form. In create
 * mode Salvar first tests the connection and saves only once the test succeeds. A grid row's edit
 * button switches to edit mode, where only the active switch stays editable and saving calls
 * ativar or desativar with the stored id. Cancel and every successful save return the screen to
 * create mode and reload it.
 */
package br.com.miletix.winecommerce.ui.client.filial;

import br.com.miletix.winecommerce.basic.FilialDto;
import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEventHandler;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialEcommerceRestClient;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialIntegracaoRestClient;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialRestClient;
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
import org.gwtbootstrap3.client.ui.Button;
import org.gwtbootstrap3.client.ui.Form;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.client.ui.TextArea;
import org.gwtbootstrap3.client.ui.TextBox;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconPosition;
import org.gwtbootstrap3.client.ui.constants.IconRotate;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.notify.client.ui.Notify;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;
import org.gwtbootstrap3.extras.toggleswitch.client.ui.ToggleSwitch;

public class FilialView extends Composite implements EditEventHandler<FilialEcommerceDto>, AppMainVersion {

    private static FilialViewUiBinder uiBinder = GWT.create(FilialViewUiBinder.class);

    interface FilialViewUiBinder extends UiBinder<Widget, FilialView> {
    }

    @UiField
    PanelFooter versao;
    @UiField
    SimplePanel gridPanel;
    @UiField
    SimplePanel pagerPanel;
    @UiField
    TextArea token;
    @UiField
    TextBox linkLoja;
    @UiField
    Form form;
    @UiField
    Select filiais;
    @UiField
    ToggleSwitch ativo;
    @UiField
    Button salvar;
    @UiField
    Button btnCancelar;
    @UiField
    Button testar;

    /**
     * Id of the row being edited. onEvent sets it, alterarStatus sends it, and limparCampos clears
     * it.
     */
    private Integer id;
    private SimplePager simplePager;
    /**
     * Built in createTable with this view as its edit handler.
     */
    private Template<FilialEcommerceDto> templateDataGrid;
    private FilialRestClient filialRestClient = GWT.create(FilialRestClient.class);
    private FilialIntegracaoRestClient filialIntegracaoRestClient = GWT.create(FilialIntegracaoRestClient.class);
    private FilialEcommerceRestClient filialEcommerceRestClient = GWT.create(FilialEcommerceRestClient.class);

    public FilialView() {
        initWidget(uiBinder.createAndBindUi(this));
        createTable();
    }

    @UiHandler("salvar")
    public void onClickSalvar(ClickEvent clickEvent) {
        if (this.form.validate()) {
            // The button title is the mode flag. alterarBotaoSalvar sets it to "Alterar" and
            // carregarBotaoDefault clears it, and the case-insensitive check matches "Alterar".
            if (this.salvar.getTitle().equalsIgnoreCase("ALTERAR")) {
                alterarStatus();
            } else {
                FilialEcommerceDto filialEcommerce = getFilialEcommerce();
                // Saving runs only from the test's success callback. The DTO has no id, so it
                // describes a new integration.
                testar(filialEcommerce, new WinthorCallBack<Void>() {
                    @Override
                    public void onSuccess(Method method, Void response) {
                        salvar(filialEcommerce);
                    }
                });
            }
        }
    }

    @UiHandler("testar")
    public void onClickTestar(ClickEvent clickEvent) {
        if (this.form.validate()) {
            // The spinner disables the button. btnDefault restores it in both callbacks, so a
            // failed test does not leave the button stuck.
            loadBtn(testar);
            testar(getFilialEcommerce(), new WinthorCallBack<Void>() {
                @Override
                public void onSuccess(Method method, Void response) {
                    btnDefault();
                    Notify.notify("Conexão bem sucedida. Dados informados são válidos", NotifyType.SUCCESS);
                }

                @Override
                public void onFailure(Method method, Throwable exception) {
                    btnDefault();
                    // After restoring the button, the failure falls through to WinthorCallBack's
                    // shared failure handling.
                    WinthorCallBack.super.onFailure(method, exception);
                }
            });
        }
    }

    private void testar(FilialEcommerceDto dto, WinthorCallBack<Void> callBack) {
        this.filialEcommerceRestClient.testarConexao(dto, callBack);
    }

    private FilialEcommerceDto getFilialEcommerce() {
        FilialEcommerceDto dto = new FilialEcommerceDto();
        // The branch code comes from the selected option's tokens, which addFilial filled with the
        // branch code; the id is left unset.
        dto.setCodigoFilial(this.filiais.getSelectedItem().getTokens());
        dto.setLinkLoja(this.linkLoja.getText());
        dto.setToken(this.token.getText());
        dto.setAtivo(this.ativo.getValue());
        return dto;
    }

    @UiHandler("btnCancelar")
    public void onClickBtnCancelar(ClickEvent clickEvent) {
        configuracaoDefault();
    }

    private void salvar(FilialEcommerceDto dto) {
        this.filialIntegracaoRestClient.salvar(dto, new WinthorCallBack<FilialEcommerceDto>() {
            @Override
            public void onSuccess(Method method, FilialEcommerceDto response) {
                configuracaoDefault();
                onLoad();
                limparCampos();
            }
        });
    }

    @Override
    public void onEvent(EditEvent<FilialEcommerceDto> event) {
        // In edit mode saving only changes the status, so the other inputs are locked. The
        // connection test is hidden because that path never runs it.
        alterarEdicaoCampos(false);
        alterarBotaoSalvar("Alterar");
        this.testar.setVisible(false);

        FilialEcommerceDto dto = event.getObject();
        this.id = dto.getId();
        this.token.setText(dto.getToken());
        this.linkLoja.setText(dto.getLinkLoja());
        this.ativo.setValue(dto.isAtivo());
        selecionarFilial(dto);
    }

    private void selecionarFilial(FilialEcommerceDto dto) {
        // Linear scan that selects the first option whose tokens equal the branch code and then
        // redraws. If nothing matches, the current selection is left as it is.
        for (int i = 0; i < this.filiais.getItemCount(); i++) {
            Option item = this.filiais.getItem(i);
            if (item != null && item.getTokens() != null) {
                String tokens = item.getTokens();
                if (tokens.equals(dto.getCodigoFilial())) {
                    item.setSelected(true);
                    this.filiais.refresh();
                    return;
                }
            }
        }
    }

    private void createTable() {
        // Passing this view means the grid's edit button ends up in onEvent.
        templateDataGrid = new FilialEcommerceDataGrid(this);

        simplePager = SimplePagerFactory.getSimplePager();

        DataGrid<FilialEcommerceDto> dataGrid = templateDataGrid.createDatagrid();

        pagerPanel.add(simplePager);
        // The pager drives paging of the grid it is bound to here.
        simplePager.setDisplay(dataGrid);
        gridPanel.add(dataGrid);
    }

    protected void carregarFiliaisIntegracao() {
        this.filialIntegracaoRestClient.listar(new WinthorCallBack<List<FilialEcommerceDto>>() {
            @Override
            public void onSuccess(Method method, List<FilialEcommerceDto> response) {
                templateDataGrid.setList(response);
            }
        });
    }

    protected void carregarFiliais() {
        this.filialRestClient.listar(new WinthorCallBack<List<FilialDto>>() {
            @Override
            public void onSuccess(Method method, List<FilialDto> response) {
                // Clearing first stops a reload from duplicating options; refresh redraws the
                // select after the options change.
                filiais.clear();
                response.forEach(filial -> addFilial(filial));
                filiais.refresh();
            }
        });
    }

    protected void addFilial(FilialDto dto) {
        Option option = new Option();
        option.setTokens(dto.getCodigo());
        // Shows code and company name, e.g. code "1" and name "X" give "1 - X", while tokens keep
        // just the code for selecionarFilial to match.
        option.setText(dto.getCodigo() + " - " + dto.getRazaosocial());
        filiais.add(option);
    }

    @Override
    public void onLoad() {
        // Deferred so it runs after the current browser event finishes. The two list requests are
        // asynchronous, so their responses may arrive in either order.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                getVersion(versao);
                carregarFiliais();
                carregarFiliaisIntegracao();
                limparCampos();
            }
        });
    }


    protected void limparCampos() {
        this.token.clear();
        this.linkLoja.clear();
        this.filiais.setValue("");
        // New integrations start as active.
        this.ativo.setValue(true);
        carregarBotaoDefault();
        // Dropping the id means an edited row is no longer the target of ativar or desativar.
        id = null;
    }

    private void alterarEdicaoCampos(Boolean value) {
        this.token.setEnabled(value);
        this.linkLoja.setEnabled(value);
        this.filiais.setEnabled(value);
    }

    private void alterarBotaoSalvar(String titulo) {
        this.salvar.setText(titulo);
        this.salvar.setIcon(IconType.EDIT);
        this.salvar.setType(ButtonType.INFO);
        // Setting the title along with the text is what makes onClickSalvar take the status-change
        // path.
        this.salvar.setTitle(titulo);
        this.salvar.setVisible(true);
        this.btnCancelar.setVisible(true);
    }

    private void carregarBotaoDefault() {
        this.salvar.setText("Salvar");
        this.salvar.setIcon(IconType.FLOPPY_O);
        this.salvar.setType(ButtonType.PRIMARY);
        // A null title sends the next Salvar click down the create path.
        this.salvar.setTitle(null);
        btnDefault();
    }

    private void loadBtn(Button button) {
        // Disabled so the same request cannot be sent again while the first is pending.
        button.setEnabled(false);
        button.setIcon(IconType.SPINNER);
        button.setIconRotate(IconRotate.ROTATE_180);
        button.setIconSpin(true);
    }

    private void alterarStatus() {
        // The switch value chooses the call: on sends ativar, off sends desativar, both with the
        // stored id.
        if (this.ativo.getValue()) {
            this.filialIntegracaoRestClient.ativar(id, new WinthorCallBack<Void>() {
                @Override
                public void onSuccess(Method method, Void response) {
                    configuracaoDefault();
                }
            });
        } else {
            this.filialIntegracaoRestClient.desativar(id, new WinthorCallBack<Void>() {
                @Override
                public void onSuccess(Method method, Void response) {
                    configuracaoDefault();
                }
            });
        }
    }

    private void configuracaoDefault() {
        // Returns to create mode: the cancel button is hidden, the inputs are re-enabled, the test
        // button is restored, both lists are reloaded and the form is cleared.
        this.btnCancelar.setVisible(false);
        alterarEdicaoCampos(true);
        btnDefault();
        onLoad();
        limparCampos();
    }

    private void btnDefault() {
        // Undoes both the spinner set by loadBtn and the hiding done in edit mode.
        this.testar.setVisible(true);
        this.testar.setEnabled(true);
        this.testar.setIconRotate(IconRotate.NONE);
        this.testar.setIconSpin(false);
        this.testar.setText("Testar Conexão");
        this.testar.setIcon(IconType.PLUG);
        this.testar.setType(ButtonType.INFO);
        this.testar.setIconPosition(IconPosition.RIGHT);
        this.testar.setTitle(null);
    }
}
