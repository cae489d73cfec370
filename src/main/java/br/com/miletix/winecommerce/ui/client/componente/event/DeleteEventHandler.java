/*
 * Callback that receives a DeleteEvent when one is dispatched to it.
 */
package br.com.miletix.winecommerce.ui.client.componente.event;

import com.google.gwt.event.shared.EventHandler;

public interface DeleteEventHandler<T> extends EventHandler {
	void onEvent(DeleteEvent<T> event);
}
