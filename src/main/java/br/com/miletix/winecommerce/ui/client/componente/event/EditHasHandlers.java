/*
 * Source that lets an EditEventHandler be registered; the returned registration can later remove
 * it.
 */
package br.com.miletix.winecommerce.ui.client.componente.event;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface EditHasHandlers<T> extends HasHandlers {
	HandlerRegistration addHandler(EditEventHandler<T> handler);
}
