/*
 * Mail-server settings: host, port, account user and password, sender name, a TLS flag and a list
 * of copy addresses, optionally tied to a branch through idFilial. The class only holds values; no
 * method here connects or validates them.
 */
package br.com.miletix.winecommerce.basic;

import java.util.List;

public class EmailDto {

    private int id;
    /**
     * Integer rather than int, so it can be null, unlike id and porta, which default to 0.
     */
    private Integer idFilial;
    private String host;
    private int porta;
    private String nome;
    private String usuario;
    private String senha;
    /**
     * Boxed Boolean, so isTls returns null until set; unboxing that null into a boolean throws
     * NullPointerException.
     */
    private Boolean tls;
    /**
     * Has no default list and stays null until setListaEmailsCopia is called.
     */
    private List<String> listaEmailsCopia;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Integer idFilial) {
        this.idFilial = idFilial;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPorta() {
        return porta;
    }

    public void setPorta(int porta) {
        this.porta = porta;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public Boolean isTls() {
        return tls;
    }

    public void setTls(Boolean tls) {
        this.tls = tls;
    }

    public List<String> getListaEmailsCopia() {
        return listaEmailsCopia;
    }

    public void setListaEmailsCopia(List<String> listaEmailsCopia) {
        this.listaEmailsCopia = listaEmailsCopia;
    }
}
