/*
 * Declares a RestyGWT service whose single method lists ecommerce payment-plan DTOs for one
 * numeric id, delivering the list asynchronously to a callback.
 */
package br.com.miletix.winecommerce.ui.client.planopagamento.rest;

import br.com.miletix.winecommerce.basic.PlanoPagamentoEcommerceDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/planopagamento/ecommerce")
public  interface PlanoPagamentoEcommerceRestClient extends RestService {
    /**
     * Issues GET porfilial/{id} under the class path, so id 5 requests .../ecommerce/porfilial/5.
     */
    @GET
    @Path("/porfilial/{id}")
    public void listar(@PathParam("id") int id, MethodCallback<List<PlanoPagamentoEcommerceDto>> callback);

}
