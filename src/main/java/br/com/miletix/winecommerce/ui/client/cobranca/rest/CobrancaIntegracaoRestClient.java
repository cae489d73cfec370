/*
 * Declares a RestyGWT client for the billing integration endpoint that lists, saves and deletes
 * CobrancaIntegracaoDto records. Each call returns at once and reports its result through the
 * supplied callback.
 */
package br.com.miletix.winecommerce.ui.client.cobranca.rest;

import br.com.miletix.winecommerce.basic.CobrancaIntegracaoDto;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/cobranca/integracao")
public interface CobrancaIntegracaoRestClient extends RestService {

    @GET
    void listar(MethodCallback<List<CobrancaIntegracaoDto>> callback);
    
    @POST
    void salvar(CobrancaIntegracaoDto dto, MethodCallback<CobrancaIntegracaoDto> callback);
    
    /**
     * The id is placed into the path after the base path, so deleting record 7 sends DELETE to
     * /api/v1/cobranca/integracao/7, and the callback receives no body.
     */
    @DELETE
    @Path("/{id}")
    void excluir(@PathParam("id") int id, MethodCallback<Void> callback);
    
    
}
