/*
 * Source that lets a DeleteEventHandler be registered; the returned registration can later remove
 * it.
 */
package br.com.miletix.winecommerce.ui.client.componente.event;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface DeleteHasHandlers<T> extends HasHandlers {
	HandlerRegistration addHandler(DeleteEventHandler<T> handler);
}
