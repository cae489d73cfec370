package br.com.miletix.winecommerce.ui.client.validacoes;

import java.util.Objects;

/**
 * Classe utilitaria para Validações de Parâmetros
 */
public class ParamUtil {

    /**
     * Valida if parâmetro é uma String não nula não vázio
     * e trim
     */
    public String validateParam(Object parameter) {
        String param = Objects.isNull(parameter) ? "" : String.valueOf(parameter);
        // Null, empty or whitespace-only input yields null. Other values come back untrimmed, so "
        // a " stays " a ".
        return !param.trim().isEmpty() ? param : null;
    }
}
