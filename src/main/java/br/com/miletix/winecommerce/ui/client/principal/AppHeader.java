/*
 * Builds the navigation bar from a UiBinder template and switches the page shown below it. Each
 * click handler passes its menu item and a view to active. active clears the highlight on every
 * item, highlights the clicked one and hands the view to Portal, where it replaces the previous
 * page. Views are built once as fields and reused, so a page keeps its state between visits. Each
 * time the bar is attached it opens the filial page.
 */
package br.com.miletix.winecommerce.ui.client.principal;

import br.com.miletix.winecommerce.ui.client.agendamento.AgendamentoView;
import br.com.miletix.winecommerce.ui.client.cobranca.CobrancaView;
import br.com.miletix.winecommerce.ui.client.configuracao.ConfiguracaoView;
import br.com.miletix.winecommerce.ui.client.email.EmailView;
import br.com.miletix.winecommerce.ui.client.filial.FilialView;
import br.com.miletix.winecommerce.ui.client.log.LogView;
import br.com.miletix.winecommerce.ui.client.pedidoLoja.PedidoLojaView;
import br.com.miletix.winecommerce.ui.client.pedidoTemporario.PedidoView;
import br.com.miletix.winecommerce.ui.client.pendenciaintegracao.PendenciaView;
import br.com.miletix.winecommerce.ui.client.planopagamento.PlanoPagamentoView;
import br.com.miletix.winecommerce.ui.client.rastreio.EnvioRastreioView;
import br.com.miletix.winecommerce.ui.client.transportadora.TransportadoraView;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import org.gwtbootstrap3.client.ui.AnchorListItem;

public class AppHeader extends Composite {
    /**
     * The binder is generated from the AppHeaderUiBinder interface and shared by all instances.
     */
    private static AppHeaderUiBinder uiBinder = GWT.create(AppHeaderUiBinder.class);

    /**
     * These fields are bound by name to template elements. Each one must also be listed in
     * unselect, or it stays highlighted after another item is chosen.
     */
    @UiField
    AnchorListItem cadastrarPlanoPagamento,
            cadastrarCobranca,
            cadastroFilial,
            cadastrarAgendamento,
            cadastrarTransportadora,
            pendenciaDeIntegracao,
            cadastrarEmail,
            sincronizarPedidos,
            sincronizarPedidosLoja,
            envioRastreio,
            monitoramentoLog;
    /**
     * Each view is created eagerly with the header and reused on every click, so switching back
     * shows the same instance rather than a fresh one.
     */
    private final CobrancaView cobrancaView = new CobrancaView();
    private final PlanoPagamentoView planoPagamentoView = new PlanoPagamentoView();
    private final FilialView filialView = new FilialView();
    private final ConfiguracaoView configuracaoView = new ConfiguracaoView();
    private final AgendamentoView agendamentoView = new AgendamentoView();
    private final PendenciaView pendenciasIntegracaoView = new PendenciaView();
    private final EmailView emailView = new EmailView();
    private final LogView logView = new LogView();
    private final TransportadoraView transportadoraView = new TransportadoraView();
    private final PedidoView sincronizarPedidosView = new PedidoView();
    private final PedidoLojaView sincronizarPedidosLojaView = new PedidoLojaView();
    private final EnvioRastreioView envioRastreioView = new EnvioRastreioView();

    public AppHeader() {
        // This must run before any @UiField is used, because it fills the fields from the template
        // and wires the @UiHandler methods.
        initWidget(uiBinder.createAndBindUi(this));
    }

    @UiHandler("dashboard")
    public void onClickDashboard(ClickEvent ev) {
        active(cadastroFilial, filialView);
    }


    @UiHandler("cadastrarPlanoPagamento")
    public void onClickCadastrarPlanoPagamento(ClickEvent ev) {
        active(cadastrarPlanoPagamento, planoPagamentoView);
    }

    @UiHandler("cadastrarCobranca")
    public void onClickCadastrarCobranca(ClickEvent ev) {
        active(cadastrarCobranca, cobrancaView);
    }

    @UiHandler("cadastroFilial")
    public void onClickCadastroFilial(ClickEvent ev) {
        active(cadastroFilial, filialView);
    }

    @UiHandler("cadastrarAgendamento")
    public void onClickCadastrarAgendamento(ClickEvent ev) {
        active(cadastrarAgendamento, agendamentoView);
    }

    @UiHandler("cadastrarTransportadora")
    public void onClickCadastrarTransportadora(ClickEvent ev) {
        active(cadastrarTransportadora, transportadoraView);
    }

    @UiHandler("pendenciaDeIntegracao")
    public void onClickPendenciasDeIntegracao(ClickEvent ev) {
        active(pendenciaDeIntegracao, pendenciasIntegracaoView);
    }

    @UiHandler("cadastrarEmail")
    public void onClickCadastrarEmail(ClickEvent ev) {
        active(cadastrarEmail, emailView);
    }

    @UiHandler("monitoramentoLog")
    public void onClickMonitoramentoLog(ClickEvent ev) {
        active(monitoramentoLog, logView);
    }


    @UiHandler("sincronizarPedidos")
    public void onClickSincronizarPedidos(ClickEvent ev) {
        active(sincronizarPedidos, sincronizarPedidosView);
    }

    @UiHandler("sincronizarPedidosLoja")
    public void onClickSincronizarPedidosLoja(ClickEvent ev) {
        active(sincronizarPedidosLoja, sincronizarPedidosLojaView);
    }

    @UiHandler("envioRastreio")
    public void onClickEnvioRastreio(ClickEvent ev) {
        active(envioRastreio, envioRastreioView);
    }

    @UiHandler("configurarSistema")
    public void onClickConfigurarSistema(ClickEvent ev) {
        active(configuracaoView);
    }

    /**
     * Clears the active state on all eleven items. active calls this before setting the clicked
     * item, so only one item stays highlighted.
     */
    private void unselect() {
        cadastrarPlanoPagamento.setActive(false);
        cadastrarCobranca.setActive(false);
        cadastroFilial.setActive(false);
        cadastrarAgendamento.setActive(false);
        cadastrarTransportadora.setActive(false);
        pendenciaDeIntegracao.setActive(false);
        cadastrarEmail.setActive(false);
        monitoramentoLog.setActive(false);
        sincronizarPedidos.setActive(false);
        sincronizarPedidosLoja.setActive(false);
        envioRastreio.setActive(false);
    }

    /**
     * With a null item the highlight step is skipped and only the page changes. Portal.add removes
     * the current page (child 1 of main) before appending this one.
     */
    private void active(AnchorListItem item, Widget widgetChild) {
        if (item != null) {
            unselect();
            item.setActive(true);
        }
        Portal.get().add(widgetChild);
    }

    private void active(Widget widgetChild) {
        active(null, widgetChild);
    }

    /**
     * Links the template to this class. The generator matches field and handler names against
     * element names in the template.
     */
    interface AppHeaderUiBinder extends UiBinder<Widget, AppHeader> {
    }

    @Override
    protected void onLoad() {
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                active(cadastroFilial, filialView);
            }
        });
    }
}
