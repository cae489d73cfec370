/*
 * Declares a RestyGWT client that sends a GET to the e-commerce billing endpoint and hands the
 * decoded list of CobrancaEcommerceDto to the callback asynchronously.
 */
package br.com.miletix.winecommerce.ui.client.cobranca.rest;

import br.com.miletix.winecommerce.basic.CobrancaEcommerceDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/cobranca/ecommerce")
public interface CobrancaEcommerceRestClient extends RestService {

    @GET
    void listar(MethodCallback<List<CobrancaEcommerceDto>> callback);

}
