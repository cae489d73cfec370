package br.com.miletix.winecommerce.ui.client.componente.integer;

import org.gwtbootstrap3.client.ui.IntegerBox;

public final class MascaraInteiros extends IntegerBox {

	private static final String CSS_CLASS_INTEIRO = "apenasInteiros";

	public MascaraInteiros() {
		super.setStyleName("form-control " + CSS_CLASS_INTEIRO);
		loadFormat(CSS_CLASS_INTEIRO);
	}

	/**
	 * Allows up to 50 digits. Greedy false lets shorter numbers be typed without padding. The mask
	 * applies to every element with the class.
	 */
	private native void loadFormat(String format) /*-{
		var input = $wnd.jQuery("." + format);
		var inputmask = input.inputmask({
			"mask" : "9",
			"repeat" : 50,
			"greedy" : false
		});
	}-*/;

}
