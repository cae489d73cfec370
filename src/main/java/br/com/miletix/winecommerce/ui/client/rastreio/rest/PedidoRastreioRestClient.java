/*
 * RestyGWT client for the order-tracking endpoints under /api/v1/pedido/rastreio: list all, update
 * a selected set, and filter. Each call returns at once and hands its result or failure to the
 * MethodCallback.
 */
package br.com.miletix.winecommerce.ui.client.rastreio.rest;

import br.com.miletix.winecommerce.basic.PedidoRastreioDto;

import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/pedido/rastreio")
public interface PedidoRastreioRestClient extends RestService {

    @GET
    public void listar(MethodCallback<List<PedidoRastreioDto>> callback);

    @PUT
    @Path("/selecionados")
    public void alterar(Set<PedidoRastreioDto> pedidos, MethodCallback<Void> callback);

    @GET
    @Path("/filtrar")
    public void filtrar(@QueryParam("codigoInicial") String codigoInicial, @QueryParam("codigoFinal")String codigoFinal,
                        @QueryParam("dataInicial") String dataInicial, @QueryParam("dataFinal")String dataFinal,
                        MethodCallback<List<PedidoRastreioDto>> callback);
}
