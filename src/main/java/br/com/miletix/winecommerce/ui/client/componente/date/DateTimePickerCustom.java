package br.com.miletix.winecommerce.ui.client.componente.date;

import org.gwtbootstrap3.extras.datetimepicker.client.ui.DateTimePicker;

public class DateTimePickerCustom extends DateTimePicker{

	private final String DATE_TIME = "date_time";
	/**
	 * Adds the "date_time" CSS class next to form-control, then sets up the jQuery picker with the
	 * pt-BR locale.
	 */
	public DateTimePickerCustom() {
		super.setStyleName("form-control "+DATE_TIME);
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
