/*
 * Plain holder of an ERP branch's String code and company name, the type that FilialRestClient's
 * listar and obter return.
 */
package br.com.miletix.winecommerce.basic;

public class FilialDto {

    private String codigo;
    private String razaosocial;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getRazaosocial() {
        return razaosocial;
    }

    public void setRazaosocial(String razaosocial) {
        this.razaosocial = razaosocial;
    }
}
