/*
 * Groups the per-branch values of one setting: tipo says which setting it is, and each
 * FilialConfiguracaoDto in the list holds one branch's raw value. add builds and appends a new
 * element on each call.
 */
package br.com.miletix.winecommerce.basic;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoDto {

    private TipoConfiguracaoDto tipo;
    /**
     * Starts as an empty list, so add works right after construction; getFilialConfiguracaoDtos
     * hands out this same list, and the setter replaces it.
     */
    private List<FilialConfiguracaoDto> filialConfiguracaoDtos = new ArrayList<>();

    public TipoConfiguracaoDto getTipo() {
        return tipo;
    }

    public void setTipo(TipoConfiguracaoDto tipo) {
        this.tipo = tipo;
    }

    public List<FilialConfiguracaoDto> getFilialConfiguracaoDtos() {
        return filialConfiguracaoDtos;
    }

    public void setFilialConfiguracaoDtos(List<FilialConfiguracaoDto> filialConfiguracaoDtos) {
        this.filialConfiguracaoDtos = filialConfiguracaoDtos;
    }

    /**
     * Adds the value of this setting for one e-commerce branch.
     */
    public void add(String valor, int idFilialEcommerce) {
        FilialConfiguracaoDto filialConfiguracao = new FilialConfiguracaoDto();
        filialConfiguracao.setValor(valor);
        filialConfiguracao.setIdFilialEcommerce(idFilialEcommerce);
        // Nothing checks for duplicates, so two add calls for the same branch id leave two
        // entries.
        filialConfiguracaoDtos.add(filialConfiguracao);
    }
}
