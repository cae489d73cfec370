/*
 * Declares the asynchronous GET calls under /api/v1/pedido that list store orders and sync, import
 * or fetch one order identified by its e-commerce number and branch code. RestyGWT builds the
 * implementation from the annotations, and each method returns void and delivers its result
 * through the given WinthorCallBack.
 */
package br.com.miletix.winecommerce.ui.client.pedidoLoja.rest;

import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/pedido")
public interface PedidoLojaRestClient extends RestService {
	@GET
	@Path("/loja")
	public void listar(WinthorCallBack<List<PedidoTemporarioDto>> callback);

	/**
	 * Both path segments come from the parameters, and the Void callback means success carries no
	 * body to read.
	 */
	@GET
	@Path("/sincronizar/{numeroPedidoEcommerce}/{codigoFilial}")
	public void sincronizar(@PathParam("numeroPedidoEcommerce") long numeroPedidoEcommerce,
			@PathParam("codigoFilial") String codigoFilial, WinthorCallBack<Void> callback);
	
	@GET
	@Path("/importar/{numeroPedidoEcommerce}/{codigoFilial}")
	public void importar(@PathParam("numeroPedidoEcommerce") long numeroPedidoEcommerce,
			@PathParam("codigoFilial") String codigoFilial, WinthorCallBack<Void> callback);
	
	@GET
	@Path("/obter/{numeroPedidoEcommerce}/{codigoFilial}")
	public void obter(@PathParam("numeroPedidoEcommerce") long numeroPedidoEcommerce,
			@PathParam("codigoFilial") String codigoFilial, WinthorCallBack<PedidoTemporarioDto> callback);
}
