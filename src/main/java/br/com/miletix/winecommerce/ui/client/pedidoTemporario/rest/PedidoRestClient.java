/*
 * Declares the asynchronous REST calls for temporary orders under /api/v1/pedido. RestyGWT
 * supplies the implementation, so each method returns at once and the result or error arrives
 * through its WinthorCallBack.
 */
package br.com.miletix.winecommerce.ui.client.pedidoTemporario.rest;

import br.com.miletix.winecommerce.basic.DadosFiltragemPedidoDto;
import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;

import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/pedido")
public interface PedidoRestClient extends RestService {

	@GET
	void listar(WinthorCallBack<List<PedidoTemporarioDto>> callback);

	@POST
	@Path("/loja")
	void listarLoja(DadosFiltragemPedidoDto filtro, WinthorCallBack<List<PedidoTemporarioDto>> callback);

	/**
	 * Both path segments come from the parameters, so a call with 123 and "01" requests
	 * sincronizar/123/01 beneath /api/v1/pedido; importar and obter follow the same pattern.
	 */
	@GET
	@Path("/sincronizar/{numeroPedidoEcommerce}/{codigoFilial}")
	void sincronizar(@PathParam("numeroPedidoEcommerce") long numeroPedidoEcommerce,
			@PathParam("codigoFilial") String codigoFilial, WinthorCallBack<Void> callback);

	@GET
	@Path("/importar/{numeroPedidoEcommerce}/{codigoFilial}")
	void importar(@PathParam("numeroPedidoEcommerce") long numeroPedidoEcommerce,
			@PathParam("codigoFilial") String codigoFilial, WinthorCallBack<Void> callback);
	
	@GET
	@Path("/obter/{numeroPedidoEcommerce}/{codigoFilial}")
	void obter(@PathParam("numeroPedidoEcommerce") long numeroPedidoEcommerce,
			@PathParam("codigoFilial") String codigoFilial, WinthorCallBack<PedidoTemporarioDto> callback);
	
	/**
	 * The whole set goes in the request body, and the callback carries no payload.
	 */
	@POST
	@Path("/sincronizar/todos")
	void sincronizarTodos(Set<PedidoTemporarioDto> pedidos, WinthorCallBack<Void> callback);

}
