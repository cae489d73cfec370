/*
 * Declares a RestyGWT client that sends a GET to the base billing endpoint and delivers the
 * decoded CobrancaDto list to the callback asynchronously.
 */
package br.com.miletix.winecommerce.ui.client.cobranca.rest;

import br.com.miletix.winecommerce.basic.CobrancaDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/cobranca")
public interface CobrancaWinthorRestClient extends RestService {

    @GET
    void listar(MethodCallback<List<CobrancaDto>> callback);

}
