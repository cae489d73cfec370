/*
 * Links two date-time pickers as a start and end period. It fixes their selectable bounds once,
 * then on each picker's hide event keeps the start no later than the end. Each call adds another
 * pair of handlers.
 */
package br.com.miletix.winecommerce.ui.client.validacoes;

import br.com.miletix.winecommerce.ui.client.componente.date.DateTimePickerCustom;

import com.google.gwt.user.datepicker.client.CalendarUtil;

import java.util.Date;
import java.util.Objects;

import org.gwtbootstrap3.client.shared.event.HideEvent;
import org.gwtbootstrap3.client.shared.event.HideHandler;

public final class ValidaDateTimePicker {

    public static void definirPeriodosValidos(final DateTimePickerCustom dtPickerInicio, final DateTimePickerCustom dtPickerFim) {
        Date dtLimite = new Date();
        // The upper bound is tomorrow by the client clock at setup time, so setting up on day D
        // allows picks up to D+1.
        CalendarUtil.addDaysToDate(dtLimite, 1);
        // Only the start picker gets a fixed earliest date; the handlers set the end picker's
        // lower bound later.
        dtPickerInicio.setStartDate("2017-01-01");
        dtPickerInicio.setEndDate(dtLimite);
        dtPickerFim.setEndDate(dtLimite);

        dtPickerInicio.addHideHandler(new HideHandler() {
            @Override
            public void onHide(HideEvent hideEvent) {
                Date vlrDtInicio = dtPickerInicio.getValue();
                Date vlrDtFim = dtPickerFim.getValue();

                // If either picker is empty, nothing is adjusted and the end keeps its previous
                // lower bound.
                if (Objects.nonNull(vlrDtInicio) && Objects.nonNull(vlrDtFim)) {
                    if (vlrDtInicio.after(vlrDtFim)) {
                        dtPickerFim.setValue(vlrDtInicio);
                    }

                    dtPickerFim.setStartDate(vlrDtInicio);
                }
            }
        });

        dtPickerFim.addHideHandler(new HideHandler() {
            @Override
            public void onHide(HideEvent hideEvent) {
                Date vlrDtInicio = dtPickerInicio.getValue();
                Date vlrDtFim = dtPickerFim.getValue();

                if (Objects.nonNull(vlrDtInicio) && Objects.nonNull(vlrDtFim)) {
                    // The start is pulled back to the end, and the local copy is updated so the
                    // minimum set below uses the corrected start.
                    if (vlrDtInicio.after(vlrDtFim)) {
                        dtPickerInicio.setValue(vlrDtFim);
                        vlrDtInicio = vlrDtFim;
                    }

                    dtPickerFim.setStartDate(vlrDtInicio);
                }
            }
        });
    }
}
