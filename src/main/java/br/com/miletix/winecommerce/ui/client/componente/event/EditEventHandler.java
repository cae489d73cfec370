/*
 * Callback that receives an EditEvent when one is dispatched to it.
 */
package br.com.miletix.winecommerce.ui.client.componente.event;

import com.google.gwt.event.shared.EventHandler;

public interface EditEventHandler<T> extends EventHandler {
	void onEvent(EditEvent<T> event);
}
