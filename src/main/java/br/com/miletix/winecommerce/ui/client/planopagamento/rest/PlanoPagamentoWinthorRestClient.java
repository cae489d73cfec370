/*
 * Declares a RestyGWT service whose only call fetches the whole payment-plan DTO list from the
 * base path, as one asynchronous GET with no parameters.
 */
package br.com.miletix.winecommerce.ui.client.planopagamento.rest;

import br.com.miletix.winecommerce.basic.PlanoPagamentoDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/planopagamento")
public interface PlanoPagamentoWinthorRestClient extends RestService {
    @GET
    public void listar(MethodCallback<List<PlanoPagamentoDto>> callback);
}
