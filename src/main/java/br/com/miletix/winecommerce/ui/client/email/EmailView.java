/*
 * Lets a user keep SMTP e-mail settings per branch: a paged grid lists saved configurations, and a
 * form edits host, port, sender name, user, password, TLS or SSL and a list of copy addresses.
 * Saving checks the form and that at least one copy address exists, then asks the server to test
 * the connection through emailRestClient.validar, and only on success creates or updates the
 * record. The save button's title holds the mode: "Alterar", set when a grid row is edited, sends
 * an update with the stored id, and any other title creates a new record. Buttons show a spinner
 * while a request runs, and configuracaoDefault restores them afterwards.
 */
package br.com.miletix.winecommerce.ui.client.email;

import br.com.miletix.winecommerce.basic.EmailDto;
import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEventHandler;
import br.com.miletix.winecommerce.ui.client.email.rest.EmailRestClient;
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
import org.gwtbootstrap3.client.ui.Button;
import org.gwtbootstrap3.client.ui.Form;
import org.gwtbootstrap3.client.ui.InlineRadio;
import org.gwtbootstrap3.client.ui.Input;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.client.ui.TextBox;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconRotate;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.notify.client.ui.Notify;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

/**
 * Acts as the edit handler of its own grid, so clicking edit on a row calls onEvent with that
 * row's dto.
 */
public class EmailView extends Composite implements EditEventHandler<EmailDto>, AppMainVersion {

    private static EmailViewUiBinder uiBinder = GWT.create(EmailViewUiBinder.class);

    @UiField
    PanelFooter versao;

    @UiField
    SimplePanel gridPanel;

    @UiField
    SimplePanel pagerPanel;

    @UiField
    Select filiais;

    @UiField
    TextBox host, porta, nome, usuario;

    @UiField
    Input senha;

    @UiField
    TextBox email;

    @UiField
    Form form, formEmail;

    @UiField
    Button btnValidar, btnSalvar, btnNovo;

    @UiField
    InlineRadio tls, ssl;

    @UiField
    EmailCopiasDatagrid emailCopiasDatagrid;

    private FilialIntegracaoRestClient filialIntegracaoRestClient = GWT.create(FilialIntegracaoRestClient.class);

    private EmailRestClient emailRestClient = GWT.create(EmailRestClient.class);

    /**
     * Id of the record loaded by onEvent. It is read only in alterar, which is reached only after
     * onEvent has set the "Alterar" title, so a create never sends it.
     */
    private int id;

    private Template<EmailDto> templateDataGrid;

    private SimplePager simplePager;

    interface EmailViewUiBinder extends UiBinder<Widget, EmailView> {
    }

    public EmailView() {
        initWidget(uiBinder.createAndBindUi(this));
        createTable();
    }

    @UiHandler("btnSalvar")
    public void onClickBtnSalvar(ClickEvent event) {
        // validarEmailsCopia returns true when the list is empty, hence the negation; the
        // short-circuit means the copy-list warning appears only once the form itself is valid.
        if (form.validate() && !validarEmailsCopia()) {
            loadBtn(btnSalvar);
            EmailDto dto = getEmailDto();
            // Compared case-insensitively because alterarBotaoSalvar stores "Alterar"; for
            // example, "Alterar" matches "ALTERAR" and goes to update, while the null title set by
            // carregarBotaoDefault goes to create.
            if (btnSalvar.getTitle().equalsIgnoreCase("ALTERAR")) {
                alterar(dto);
            } else {
                validarEmail(dto, new WinthorCallBack<Void>() {
                    @Override
                    public void onSuccess(Method method, Void response) {
                        salvar(dto);
                    }

                    @Override
                    public void onFailure(Method method, Throwable exception) {
                        // A failed connection test re-enables both buttons and clears the spinner
                        // that loadBtn put on btnSalvar.
                        configuracaoDefault();
                        WinthorCallBack.super.onFailure(method, exception);
                    }
                });
            }
        }
    }

    /**
     * Verifica se a lista se emails para cópia esta vazia caso sim ele bloqueia para salvar o cadastro
     *
     * @return true se a lista estiver vazia
     */
    private boolean validarEmailsCopia() {
        boolean empty = emailCopiasDatagrid.getList().isEmpty();
        if (empty) {
            Notify.notify("E-mails para cópia não foram informados", NotifyType.WARNING);
        }
        return empty;
    }

    @UiHandler("btnNovo")
    public void onClickBtnNovo(ClickEvent event) {
        configuracaoDefault();
        carregarBotaoDefault();
        limparCampos();
    }

    @UiHandler("adicionar")
    public void onClickBtnAdicionar(ClickEvent event) {
        if (formEmail.validate()) {
            // A true result from EmailUtil.validarEmail is treated as invalid, and the address is
            // then left out of the copy list.
            if (EmailUtil.validarEmail(email.getText())) {
                Notify.notify("E-mail inválido", NotifyType.WARNING);
            } else {
                emailCopiasDatagrid.addItem(email.getText());
                email.clear();
            }
        }
    }

    @UiHandler("btnValidar")
    public void onClickBtnValidar(ClickEvent event) {
        if (form.validate() && !validarEmailsCopia()) {
            loadBtn(btnValidar);
            validarEmail(getEmailDto(), new WinthorCallBack<Void>() {
                @Override
                public void onSuccess(Method method, Void response) {
                    loadBtnDefault(btnValidar);
                    Notify.notify("Conexão bem sucedida. Dados informados são válidos", NotifyType.SUCCESS);
                }

                @Override
                public void onFailure(Method method, Throwable exception) {
                    loadBtnDefault(btnValidar);
                    WinthorCallBack.super.onFailure(method, exception);
                }
            });
        }
    }

    @Override
    public void onEvent(EditEvent<EmailDto> event) {
        // Switching the title to "Alterar" is what later routes btnSalvar to alterar instead of
        // salvar.
        alterarBotaoSalvar("Alterar");
        EmailDto dto = event.getObject();
        id = dto.getId();
        host.setText(dto.getHost());
        porta.setText(String.valueOf(dto.getPorta()));
        nome.setText(dto.getNome());
        usuario.setText(dto.getUsuario());
        senha.setText(dto.getSenha());
        tls.setValue(dto.isTls());
        // Only the TLS flag is stored in the dto, so SSL is shown as its inverse.
        ssl.setValue(!dto.isTls());
        selecionarFilial(String.valueOf(dto.getIdFilial()));
        // Cleared first so copies from a previously edited record do not stay in the list.
        emailCopiasDatagrid.clear();
        emailCopiasDatagrid.setList(dto.getListaEmailsCopia());
    }

    private EmailDto getEmailDto() {
        EmailDto dto = new EmailDto();
        // Option tokens hold the branch id written by addFilial; parseInt throws
        // NumberFormatException if the text is not a number, and the same applies to the port
        // below.
        Integer idFilial = Integer.parseInt(filiais.getSelectedItem().getTokens());
        dto.setIdFilial(idFilial);
        dto.setHost(host.getText());
        dto.setPorta(Integer.parseInt(porta.getText()));
        dto.setNome(nome.getText());
        dto.setUsuario(usuario.getText());
        dto.setSenha(senha.getText());
        dto.setTls(tls.getValue());
        // The id is not set here; alterar adds it only after the connection test passes, so salvar
        // sends a dto without an id.
        dto.setListaEmailsCopia(emailCopiasDatagrid.getList());
        return dto;
    }

    protected void salvar(EmailDto dto) {
        emailRestClient.salvar(dto, new WinthorCallBack<EmailDto>() {
            @Override
            public void onSuccess(Method method, EmailDto response) {
                configuracaoDefault();
                // Calls onLoad to reload everything through the deferred command, branches and
                // grid included, rather than refreshing only the grid.
                onLoad();
                limparCampos();
            }

            @Override
            public void onFailure(Method method, Throwable exception) {
                loadBtnDefault(btnSalvar);
                WinthorCallBack.super.onFailure(method, exception);
            }
        });
    }

    protected void alterar(final EmailDto dto) {
        validarEmail(dto, new WinthorCallBack<Void>() {
            @Override
            public void onSuccess(Method method, Void response) {
                // Copies the edited record's id into the dto so the server updates that record
                // instead of creating one.
                dto.setId(id);
                emailRestClient.alterar(dto, new WinthorCallBack<EmailDto>() {
                    @Override
                    public void onSuccess(Method method, EmailDto response) {
                        configuracaoDefault();
                        carregarBotaoDefault();
                        limparCampos();
                        // Reloads the grid so it shows the saved values.
                        carregarEmail();
                    }

                    @Override
                    public void onFailure(Method method, Throwable exception) {
                        // Resets the buttons but keeps the "Alterar" title, so a retry still sends
                        // an update.
                        configuracaoDefault();
                        WinthorCallBack.super.onFailure(method, exception);
                    }
                });
            }

            @Override
            public void onFailure(Method method, Throwable exception) {
                // Stops the spinner set by loadBtn so the user can correct the data and retry.
                loadBtnDefault(btnSalvar);
                WinthorCallBack.super.onFailure(method, exception);
            }
        });
    }

    private void createTable() {
        templateDataGrid = new EmailFilialDataGrid(this);
        simplePager = SimplePagerFactory.getSimplePager();
        // The pager is bound to the grid as its display, so page changes drive which rows the grid
        // shows.
        DataGrid<EmailDto> dataGrid = templateDataGrid.createDatagrid();
        pagerPanel.add(simplePager);
        simplePager.setDisplay(dataGrid);
        gridPanel.add(dataGrid);
    }

    @Override
    public void onLoad() {
        // GWT calls onLoad when the widget is attached, and salvar also calls it directly; the
        // work is deferred until the current event has finished.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                getVersion(versao);
                carregarFiliaisIntegradas();
                carregarEmail();
                carregarBotaoDefault();
                limparCampos();
                // Runs after limparCampos so the form ends with TLS checked and both buttons
                // enabled.
                configuracaoDefault();
            }
        });
    }

    protected void carregarEmail() {
        emailRestClient.listar(new WinthorCallBack<List<EmailDto>>() {
            @Override
            public void onSuccess(Method method, List<EmailDto> response) {
                // No onFailure override here, so a failed listing uses WinthorCallBack's default
                // handling and the grid keeps its current rows.
                templateDataGrid.setList(response);
            }

        });
    }

    private void carregarFiliaisIntegradas() {
        filialIntegracaoRestClient.listar(new WinthorCallBack<List<FilialEcommerceDto>>() {
            @Override
            public void onSuccess(Method method, List<FilialEcommerceDto> response) {
                // The select is emptied before refilling so repeated loads do not duplicate
                // branches, and refresh afterwards makes it display the new options.
                filiais.clear();
                response.forEach(filial -> addFilial(filial));
                filiais.refresh();
            }
        });
    }

    private void addFilial(FilialEcommerceDto dto) {
        // For id 3, code 10 and description "Centro" the option shows "10 - Centro" with token
        // "3", which getEmailDto and selecionarFilial read back.
        loadSelect(filiais, String.valueOf(dto.getId()), dto.getCodigoFilial() + " - " + dto.getDescricao());
    }

    private void loadSelect(Select select, String token, String text) {
        Option option = new Option();
        option.setTokens(token);
        option.setText(text);
        select.add(option);
    }

    /**
     * Undoes loadBtn: enables the button and removes the spinning icon, leaving no icon until a
     * caller sets one.
     */
    private void loadBtnDefault(Button button) {
        button.setEnabled(true);
        button.setIconRotate(IconRotate.NONE);
        button.setIconSpin(false);
        button.setIcon(null);
    }

    /**
     * Disables the button while a request runs so a second click cannot send the same request
     * again.
     */
    private void loadBtn(Button button) {
        button.setEnabled(false);
        button.setIcon(IconType.SPINNER);
        button.setIconRotate(IconRotate.ROTATE_180);
        button.setIconSpin(true);
    }

    private void validarEmail(EmailDto dto, WinthorCallBack<Void> callBack) {
        emailRestClient.validar(dto, callBack);
    }

    private void configuracaoDefault() {
        loadBtnDefault(btnValidar);
        loadBtnDefault(btnSalvar);
        btnValidar.setIcon(null);
        btnValidar.setType(ButtonType.INFO);
        // loadBtnDefault has just removed the icon, so the save icon is set again; in edit mode
        // this also replaces the EDIT icon while the title stays "Alterar".
        btnSalvar.setIcon(IconType.FLOPPY_O);
        tls.setValue(true);
    }

    private void limparCampos() {
        host.clear();
        porta.clear();
        nome.clear();
        usuario.clear();
        senha.setText("");
        emailCopiasDatagrid.clear();
    }

    private void selecionarFilial(String idFilial) {
        // Scans the options in order and selects the first one whose token equals the id; if none
        // matches, the current selection is left unchanged.
        for (int i = 0; i < filiais.getItemCount(); i++) {
            Option item = filiais.getItem(i);
            if (item != null && item.getTokens() != null) {
                String tokens = item.getTokens();
                if (tokens.equals(idFilial)) {
                    item.setSelected(true);
                    filiais.refresh();
                    return;
                }
            }
        }
    }

    private void alterarBotaoSalvar(String titulo) {
        btnSalvar.setText(titulo);
        btnSalvar.setIcon(IconType.EDIT);
        btnSalvar.setType(ButtonType.PRIMARY);
        // The title, not the text, is what onClickBtnSalvar reads to choose between update and
        // create.
        btnSalvar.setTitle(titulo);
        btnSalvar.setVisible(true);
        btnNovo.setVisible(true);
    }

    private void carregarBotaoDefault() {
        btnSalvar.setText("Salvar");
        btnSalvar.setIcon(IconType.FLOPPY_O);
        btnSalvar.setType(ButtonType.PRIMARY);
        // A null title puts the save button back into create mode, and btnNovo is hidden because
        // there is no edit to leave.
        btnSalvar.setTitle(null);
        btnNovo.setVisible(false);
    }
}
