/*
 * Declares a RestyGWT client interface where each method binds one HTTP verb on the shared
 * agendamento base path, sends or receives AgendamentoDto values as JSON, and returns nothing,
 * handing the server's answer or failure to its MethodCallback asynchronously.
 */
package br.com.miletix.winecommerce.ui.client.agendamento.rest;

import br.com.miletix.winecommerce.basic.AgendamentoDto;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/agendamento")
public interface AgendamentoRestClient extends RestService{
    
     @PUT
    public void alterar(AgendamentoDto agendamento, MethodCallback<AgendamentoDto> callback);

    @POST
    public void salvar(AgendamentoDto agendamento, MethodCallback<AgendamentoDto> callback);

    @GET
    public void listar(MethodCallback<List<AgendamentoDto>> callback);

    /**
     * Only deletion adds a path segment, so an id of 7 resolves to the base path followed by /7.
     */
    @DELETE
    @Path("/{id}")
    public void excluir(@PathParam("id") int id, MethodCallback<Void> callback);
    
}
