/*
 * Declares the RestyGWT service for integration payment plans, with list, save and delete calls
 * that each run asynchronously and report their result or failure through the callback passed
 * last.
 */
package br.com.miletix.winecommerce.ui.client.planopagamento.rest;

import br.com.miletix.winecommerce.basic.PlanoPagamentoIntegracaoDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/planopagamento/integracao")
public interface PlanoPagamentoIntegracaoRestClient extends RestService {


    @GET
    public void listar(MethodCallback<List<PlanoPagamentoIntegracaoDto>> callback);

    /**
     * Sends the DTO as the POST body and hands back the DTO that the server returns.
     */
    @POST
    public void salvar(PlanoPagamentoIntegracaoDto planoPagamentoIntegracaoDto, MethodCallback<PlanoPagamentoIntegracaoDto> callback);

    /**
     * Deletes by id at .../integracao/{id}. The Void result carries no data, so success only
     * confirms the call.
     */
    @DELETE
    @Path("/{id}")
    void excluir(@PathParam("id") int id, WinthorCallBack<Void> winthorCallBack);
}
