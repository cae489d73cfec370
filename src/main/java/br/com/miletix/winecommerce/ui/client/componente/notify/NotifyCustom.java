/*
 * Shows the message as a notification of the given type that stays for 5000 ms, with the countdown
 * paused while the mouse is over it.
 */
package br.com.miletix.winecommerce.ui.client.componente.notify;

import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.notify.client.ui.Notify;
import org.gwtbootstrap3.extras.notify.client.ui.NotifySettings;

public class NotifyCustom {
	
	public static void notificar(String msn, NotifyType type) {
		
		NotifySettings settings = NotifySettings.newSettings();
		settings.setDelay(5000);
		settings.setType(type);
		settings.setPauseOnMouseOver(true);
		
		Notify.notify(msn, settings);
	}
}
