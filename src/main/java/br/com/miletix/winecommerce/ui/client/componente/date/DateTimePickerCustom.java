package br.com.miletix.winecommerce.ui.client.componente.date;

import org.gwtbootstrap3.extras.datetimepicker.client.ui.DateTimePicker;
import org.gwtbootstrap3.extras.datetimepicker.client.ui.base.constants.DateTimePickerLanguage;

public class DateTimePickerCustom extends DateTimePicker{

	private final String DATE_TIME = "date_time";
	/**
	 * Adds the "date_time" CSS class next to form-control and gives the picker the pt-BR locale. The
	 * picker is built from the widget's own settings when it is attached, so the locale is set on
	 * the widget.
	 */
	public DateTimePickerCustom() {
		super.setStyleName("form-control "+DATE_TIME);
		setLanguage(DateTimePickerLanguage.PT_BR);
		loadFormat(DATE_TIME);
	}
	
	/**
	 * Looks up the element whose id is the given string, turns off time selection and starts the
	 * picker at the current date.
	 */
	private native void loadFormat(String format) /*-{
	$wnd.jQuery.datetimepicker.setLocale('pt-BR');
	var dateTimePicker = $wnd.jQuery("#" + format);
	dateTimePicker.datetimepicker(
			{
				timepicker:false,
				allowTimes:[
					'08:00','09:00','10:00','11:00','12:00','13:00','14:00','15:00','16:00','17:00','18:00'
				]
			}
		);

	var dataAtual = new Date();
	dateTimePicker.datetimepicker({value: dataAtual});
	}-*/;
	
}
