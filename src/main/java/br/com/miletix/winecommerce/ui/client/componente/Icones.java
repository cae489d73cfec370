package br.com.miletix.winecommerce.ui.client.componente;

import org.gwtbootstrap3.client.ui.Icon;

/**
 * Icon whose type the screens switch, e.g. PLUS and MINUS on a collapsible panel.
 */
public class Icones extends Icon {
}
