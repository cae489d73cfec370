/*
 * Carries one object of type T to the handlers registered for the shared static TYPE. dispatch
 * passes the whole event to the handler's onEvent, which reads the object back through getObject.
 */
package br.com.miletix.winecommerce.ui.client.componente.event;

import com.google.gwt.event.shared.GwtEvent;

public class EditEvent<T> extends GwtEvent<EditEventHandler> {//NOSONAR

	/**
	 * One static TYPE serves every EditEvent, whatever its T.
	 */
	private static Type<EditEventHandler> TYPE = new Type<EditEventHandler>();

	public static Type<EditEventHandler> getType() {
		return TYPE;
	}
	
	private T object;
	
	public EditEvent(T object) {
		this.object = object;
	}

	@Override
	protected void dispatch(EditEventHandler handler) {
		handler.onEvent(this);
	}

	@Override
	public Type<EditEventHandler> getAssociatedType() {
		return TYPE;
	}

	public T getObject() {
		return object;
	}
	
}
