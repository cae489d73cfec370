/*
 * Declares a RestyGWT service with a single GET on the carrier base path, whose JSON list arrives
 * asynchronously in the callback.
 */
package br.com.miletix.winecommerce.ui.client.transportadora.rest;

import br.com.miletix.winecommerce.basic.TransportadoraDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/transportadora")
public interface TransportadoraWinthorRestClient extends RestService {
    
    @GET
    void listar(MethodCallback<List<TransportadoraDto>> callback);
}
