/*
 * The five units, MINUTOS to ANOS, that AgendamentoDto pairs with its intervalo count.
 */
package br.com.miletix.winecommerce.basic;

public enum TipoIntervaloDto {
    MINUTOS,
    HORAS,
    DIAS,
    MESES,
    ANOS
}
