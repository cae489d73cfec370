/*
 * Declares an asynchronous RestyGWT client rooted at /api/v1/pendencia: a POST with the query DTO
 * returns a list, and DELETE calls remove one record by id, every record at the base path, or a
 * list of ids. Results arrive through the callback, never as a return value.
 */
package br.com.miletix.winecommerce.ui.client.pendenciaintegracao.rest;

import br.com.miletix.winecommerce.basic.ConsultaPendenciaDto;
import br.com.miletix.winecommerce.basic.PendenciaFiltroDto;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path(value = "/api/v1/pendencia")
public interface PendenciaRestClient extends RestService {

	@POST
	public void listar(ConsultaPendenciaDto consultaDto, MethodCallback<List<PendenciaFiltroDto>> callback);

	@DELETE
	@Path(value = "/{id}")
	public void excluir(@PathParam("id") Integer id, MethodCallback<Void> callback);

	@DELETE
	public void excluirTudo(MethodCallback<Void> callback);

	@DELETE
	@Path(value = "/selecionados")
	public void excluirVarios(List<Integer> ids, MethodCallback<Void> callback);

}
