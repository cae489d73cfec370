/*
 * Carries one object of type T to the handlers registered for the shared static TYPE. dispatch
 * passes the whole event to the handler's onEvent, which reads the object back through getObject.
 */
package br.com.miletix.winecommerce.ui.client.componente.event;

import com.google.gwt.event.shared.GwtEvent;

public class DeleteEvent<T> extends GwtEvent<DeleteEventHandler> {//NOSONAR

	/**
	 * One static TYPE serves every DeleteEvent, whatever its T.
	 */
	private static Type<DeleteEventHandler> TYPE = new Type<DeleteEventHandler>();

	public static Type<DeleteEventHandler> getType() {
		return TYPE;
	}
	
	private T object;
	
	public DeleteEvent(T object) {
		this.object = object;
	}

	@Override
	protected void dispatch(DeleteEventHandler handler) {
		handler.onEvent(this);
	}

	@Override
	public Type<DeleteEventHandler> getAssociatedType() {
		return TYPE;
	}

	public T getObject() {
		return object;
	}
	
}
