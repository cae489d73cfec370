/*
 * RestyGWT client for FilialEcommerceDto records; each call returns at once and its result or
 * failure arrives later in the MethodCallback, so code after the call cannot rely on that result
 * yet.
 */
package br.com.miletix.winecommerce.ui.client.filial.rest;

import br.com.miletix.winecommerce.basic.FilialEcommerceDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

/**
 * The branches linked to their e-commerce store.
 */
@Path("/api/v1/filial/integracao")
public interface FilialIntegracaoRestClient extends RestService {

    @GET
    void listar(MethodCallback<List<FilialEcommerceDto>> callback);

    /**
     * The reply is a FilialEcommerceDto rather than Void, so the saved record comes back to the
     * caller.
     */
    @POST
    void salvar(FilialEcommerceDto dto, MethodCallback<FilialEcommerceDto> callback);

    /**
     * Only the id travels, inside the path, e.g. ativar(7, cb) sends PUT
     * /api/v1/filial/integracao/ativar/7 relative to the service root.
     */
    @PUT
    @Path("/ativar/{id}")
    void ativar(@PathParam("id") Integer id, MethodCallback<Void> callback);

    @PUT
    @Path("/desativar/{id}")
    void desativar(@PathParam("id") Integer id, MethodCallback<Void> callback);
}
