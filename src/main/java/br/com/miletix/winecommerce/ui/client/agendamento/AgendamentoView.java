/*
 * Screen for AgendamentoDto records: a form with an interval, an interval type and a schedule
 * type, above a paged grid of existing entries. The constructor binds the layout, builds the grid
 * with this view's delete and edit handlers, and watches the interval-type select; onLoad fetches
 * the list and fills both selects from their enums. One form button serves two modes: adding by
 * default, or altering a row after its edit button has filled the form and stored its id. Server
 * calls share one REST client, and WinthorCallBack shows the alert on failure.
 */
package br.com.miletix.winecommerce.ui.client.agendamento;

import br.com.miletix.winecommerce.basic.AgendamentoDto;
import br.com.miletix.winecommerce.basic.TipoAgendaDto;
import br.com.miletix.winecommerce.basic.TipoIntervaloDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.agendamento.rest.AgendamentoRestClient;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.SimplePagerFactory;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.EditEventHandler;
import br.com.miletix.winecommerce.ui.client.componente.integer.MascaraInteiros;
import br.com.miletix.winecommerce.ui.client.componente.notify.NotifyCustom;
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
import org.gwtbootstrap3.client.ui.Button;
import org.gwtbootstrap3.client.ui.Form;
import org.gwtbootstrap3.client.ui.PanelFooter;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.callback.ConfirmCallback;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

public class AgendamentoView extends Composite implements AppMainVersion {

    private static AgendamentoViewUiBinder uiBinder = GWT.create(AgendamentoViewUiBinder.class);

    interface AgendamentoViewUiBinder extends UiBinder<Widget, AgendamentoView> {
    }

    @UiField
    PanelFooter version;
    @UiField
    SimplePanel gridPanel;
    @UiField
    SimplePanel pagerPanel;
    @UiField
    MascaraInteiros intervalo;
    @UiField
    Form form;
    @UiField
    Select tipoagenda;
    @UiField
    Select tipointervalo;
    @UiField
    Button adicionar;

    /**
     * Id of the row last chosen for editing; the edit handler sets it and only alterar() sends it.
     */
    private int id;

    /**
     * Field initializers run before the constructor body, so both handlers exist when createTable
     * passes them to the grid.
     */
    private final DeleteEventHandler<AgendamentoDto> delete = getEventDelete();
    private final EditEventHandler<AgendamentoDto> edit = getEventEdit();

    /**
     * Static, so every instance of this view shares one REST proxy created by GWT.create.
     */
    private static AgendamentoRestClient agendamentoRestClient = GWT.create(AgendamentoRestClient.class);
    private SimplePager simplePager;
    private Template<AgendamentoDto> templateDataGrid;

    public AgendamentoView() {
        initWidget(uiBinder.createAndBindUi(this));
        createTable();
        // The handler field is declared further down, but its initializer also runs before this
        // body, so it is non-null here.
        tipointervalo.addValueChangeHandler(handler);
    }

    private void createTable() {
        templateDataGrid = new AgendamentoDataGrid(delete, edit);
        simplePager = SimplePagerFactory.getSimplePager();
        // The grid is built before setDisplay so the pager has a display to page through.
        DataGrid<AgendamentoDto> dataGrid = templateDataGrid.createDatagrid();
        pagerPanel.add(simplePager);
        simplePager.setDisplay(dataGrid);
        gridPanel.add(dataGrid);
    }

    @UiHandler("adicionar")
    public void onClickAdicionar(ClickEvent clickEvent) {
        // When form.validate() fails, the || short-circuits and intervalo.validate() never runs;
        // the warning is shown either way.
        if (!form.validate() || !intervalo.validate()) {
            NotifyCustom.notificar("Verifique se os dados estão corretos", NotifyType.WARNING);
        } else {
            // Mode comes from the button label: alterarBotao sets "Alterar" and loadDefault
            // restores "Adicionar", so changing either label changes this branch.
            if (adicionar.getText().equalsIgnoreCase("alterar")) {
                alterar();
            } else {
                adicionar();
            }
        }
    }

    private void alterar() {
        AgendamentoDto dto = new AgendamentoDto();
        dto.setId(id);
        // parseInt would throw on non-numeric text, so this runs only after validation has passed.
        // The tokens hold the constant names set by carregarTipoIntervalo and carregarTipoAgenda,
        // so valueOf maps each selection back to its constant.
        dto.setIntervalo(Integer.parseInt(intervalo.getText()));
        dto.setTipoIntervalo(TipoIntervaloDto.valueOf(tipointervalo.getSelectedItem().getTokens()));
        dto.setTipoAgenda(TipoAgendaDto.valueOf(tipoagenda.getSelectedItem().getTokens()));
        alterar(dto);
    }

    public void adicionar() {
        AgendamentoDto dto = new AgendamentoDto();
        // Unlike alterar(), this DTO gets no id.
        dto.setIntervalo(Integer.parseInt(intervalo.getText()));
        dto.setTipoIntervalo(TipoIntervaloDto.valueOf(tipointervalo.getSelectedItem().getTokens()));
        dto.setTipoAgenda(TipoAgendaDto.valueOf(tipoagenda.getSelectedItem().getTokens()));
        salvar(dto);
    }

    private void alterar(AgendamentoDto dto) {
        agendamentoRestClient.alterar(dto, new WinthorCallBack<AgendamentoDto>() {
            @Override
            public void onSuccess(Method method, AgendamentoDto response) {
                // Reloading, clearing the interval and then loadDefault put the form back in add
                // mode, which also re-enables the schedule-type select that was disabled during
                // editing.
                onLoad();
                intervalo.setText("");
                loadDefault();
            }

            @Override
            public void onFailure(Method method, Throwable exception) {
                // Even on failure the form drops back to add mode before the shared alert appears,
                // so retrying means choosing the row again.
                loadDefault();
                WinthorCallBack.super.onFailure(method, exception);
            }
        });
    }

    private void salvar(AgendamentoDto dto) {
        agendamentoRestClient.salvar(dto, new WinthorCallBack<AgendamentoDto>() {
            @Override
            public void onSuccess(Method method, AgendamentoDto response) {
                // Only success clears the field and reloads; on failure the default alert shows
                // and the entered values stay in place.
                onLoad();
                intervalo.setText("");
            }
        });
    }

    @Override
    public void onLoad() {
        // Runs when the widget is attached and again after each successful save, deferred until
        // the current browser event finishes. Rebuilding the selects clears their options, so any
        // selection is discarded.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            public void execute() {
                getVersion(version);
                carregarAgendamentos();
                carregarTipoAgenda();
                carregarTipoIntervalo();
            }
        });
    }

    private void carregarAgendamentos() {
        agendamentoRestClient.listar(new WinthorCallBack<List<AgendamentoDto>>() {
            @Override
            public void onSuccess(Method method, List<AgendamentoDto> response) {
                templateDataGrid.setList(response);
            }
        });

    }

    private void carregarTipoAgenda() {
        // Cleared first so that repeated onLoad calls do not duplicate options.
        tipoagenda.clear();
        for (TipoAgendaDto tipoAgendaDto : TipoAgendaDto.values()) {
            Option option = new Option();
            option.setId(String.valueOf(tipoAgendaDto.hashCode()));
            // The token holds the constant name, which alterar(), adicionar() and
            // setSelectTipoAgenda match against; the visible text is the constant's description.
            option.setTokens(tipoAgendaDto.name());
            option.setText(tipoAgendaDto.getDescricao());
            tipoagenda.add(option);
        }
        tipoagenda.refresh();
    }

    private void carregarTipoIntervalo() {
        tipointervalo.clear();
        for (TipoIntervaloDto dto : TipoIntervaloDto.values()) {
            Option option = new Option();
            option.setId(String.valueOf(dto.hashCode()));
            option.setTokens(dto.name());
            option.setText(dto.name());
            tipointervalo.add(option);
        }

        tipointervalo.refresh();
    }

    private EditEventHandler<AgendamentoDto> getEventEdit() {
        return new EditEventHandler<AgendamentoDto>() {
            @Override
            public void onEvent(EditEvent<AgendamentoDto> event) {
                // The id is stored first so a later Alterar click updates this row; then the
                // button switches mode, the selects are matched to the row, and its interval is
                // copied into the field.
                id = event.getObject().getId();
                alterarBotao();
                setSelectTipoAgenda(event);
                setSelectTipoIntervalo(event);
                intervalo.setText(String.valueOf(event.getObject().getIntervalo()));
            }
        };
    }

    private void alterarBotao() {
        // onClickAdicionar compares this text, ignoring case, to choose alter mode.
        adicionar.setText("Alterar");
        adicionar.setIcon(IconType.EDIT);
        adicionar.setType(ButtonType.INFO);
    }

    private void loadDefault() {
        adicionar.setText("Adicionar");
        adicionar.setIcon(IconType.PLUS);
        adicionar.setType(ButtonType.PRIMARY);
        tipoagenda.setEnabled(true);
    }

    private void setSelectTipoIntervalo(EditEvent<AgendamentoDto> event) {
        AgendamentoDto dto = event.getObject();
        for (int i = 0; i < tipointervalo.getItemCount(); i++) {
            Option item = tipointervalo.getItem(i);

            // Options without a token are skipped, and when no option matches the row's type the
            // previous selection stays.
            if (item == null || item.getTokens() == null) {
                continue;
            }

            String tokens = item.getTokens();
            // Example: a row whose interval type is ANOS selects the option with token ANOS,
            // refreshes the widget and stops at that first match.
            if (tokens.equals(dto.getTipoIntervalo().name())) {
                item.setSelected(true);
                tipointervalo.refresh();
                break;
            }
        }
    }

    private void setSelectTipoAgenda(EditEvent<AgendamentoDto> event) {
        AgendamentoDto dto = event.getObject();
        for (int i = 0; i < tipoagenda.getItemCount(); i++) {
            Option item = tipoagenda.getItem(i);
            if (item == null || item.getTokens() == null) {
                continue;
            }

            String tokens = item.getTokens();
            if (tokens.equals(dto.getTipoAgenda().name())) {
                item.setSelected(true);
                tipoagenda.refresh();
                break;
            }
        }
        // Disabled whether or not a match was found, so the schedule type cannot change while
        // editing; loadDefault re-enables it.
        tipoagenda.setEnabled(false);
    }

    private DeleteEventHandler<AgendamentoDto> getEventDelete() {
        return new DeleteEventHandler<AgendamentoDto>() {
            @Override
            public void onEvent(DeleteEvent<AgendamentoDto> event) {
                // Nothing is sent unless the user confirms, and the row leaves the grid only after
                // the server reports success; on failure it stays and the shared alert shows.
                String message = "Deseja realmente excluir o agendamento " + event.getObject().getId() + "?";
                Bootbox.confirm(message, new ConfirmCallback() {
                    @Override
                    public void callback(boolean result) {
                        if (result) {
                            agendamentoRestClient.excluir(event.getObject().getId(), new WinthorCallBack<Void>() {
                                @Override
                                public void onSuccess(Method method, Void response) {
                                    templateDataGrid.remove(event.getObject());
                                }
                            });
                        }
                    }
                });
            }
        };
    }

    private ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {
        @Override
        public void onValueChange(ValueChangeEvent<String> event) {
            // Choosing ANOS fixes the interval at 1 and locks the field. Any other type unlocks
            // the field but keeps the number it holds, so switching away from ANOS leaves it at 1.
            if (event.getValue().equalsIgnoreCase(TipoIntervaloDto.ANOS.name())) {
                intervalo.setEnabled(false);
                intervalo.setText("1");
            } else {
                intervalo.setEnabled(true);
            }
        }
    };

}
