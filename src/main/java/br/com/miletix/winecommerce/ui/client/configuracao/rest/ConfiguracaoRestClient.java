/*
 * Declares the REST calls under /api/v1/configuracao, with the client generated by RestyGWT. Each
 * method sends its request asynchronously, returns nothing and hands the result or error to its
 * callback.
 */
package br.com.miletix.winecommerce.ui.client.configuracao.rest;

import br.com.miletix.winecommerce.basic.ConfiguracaoDto;
import br.com.miletix.winecommerce.basic.ItemDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/configuracao")
//Service usando Restygwt para comunicar-se a api com as Interfaces
public interface ConfiguracaoRestClient extends RestService
{
    @PUT
    public void alterar(final ConfiguracaoDto configuracao, final MethodCallback<ConfiguracaoDto> callBack);

    @GET
    @Path("/itens")
    public void getItens(final WinthorCallBack<List<ItemDto>> callBack);

    @GET
    @Path("/filtrar")
    public void filtrar(@QueryParam("idFilial") final Integer idFilial, final WinthorCallBack<List<ConfiguracaoDto>> callBack);

    /**
     * POSTs the whole list as one request body to the base path.
     */
    @POST
    public void salvar(final List<ConfiguracaoDto> configuracoes, final WinthorCallBack<Void> callBack);

}
