/*
 * Three plain constants, WINTHOR, CIASHOP and MARKETPLACE, with no attached label, unlike the
 * other enums here.
 */
package br.com.miletix.winecommerce.basic;

public enum TipoPedidoFiltroEnum {
    WINTHOR,
    CIASHOP,
    MARKETPLACE
}
