package br.com.miletix.winecommerce.ui.client.filial.rest;

import br.com.miletix.winecommerce.basic.FilialEcommerceDto;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/filial/ecommerce")
public interface FilialEcommerceRestClient extends RestService {

    /**
     * Checks the store link and token before a link is saved.
     */
    @POST
    @Path("/testarconexao")
    void testarConexao(FilialEcommerceDto dto, MethodCallback<Void> callback);
}
