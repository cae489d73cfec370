/*
 * Declares a RestyGWT service for carrier integration records under one base path. It can list the
 * records, save one, or delete one by id, and each call answers asynchronously through its
 * callback.
 */
package br.com.miletix.winecommerce.ui.client.transportadora.rest;

import br.com.miletix.winecommerce.basic.TransportadoraEcommerceDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

/**
 * Relative base path; excluir appends the id segment to it.
 */
@Path("/api/v1/transportadora/integracao")
public interface TransportadoraEcommerceRestClient extends RestService {

    @GET
    void listar(MethodCallback<List<TransportadoraEcommerceDto>> callback);

    /**
     * The DTO is sent as the request body, and the response body is decoded into a DTO for the
     * callback.
     */
    @POST
    void salvar(TransportadoraEcommerceDto transportadora, WinthorCallBack<TransportadoraEcommerceDto> callback);

    /**
     * For example, id 5 sends DELETE to /api/v1/transportadora/integracao/5, and the Void callback
     * expects no body back.
     */
    @DELETE
    @Path("/{id}")
    void excluir(@PathParam("id") Integer id, WinthorCallBack<Void> callback);
}
