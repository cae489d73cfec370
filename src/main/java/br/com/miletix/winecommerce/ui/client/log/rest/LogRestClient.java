/*
 * Declares a RestyGWT client for the /api/v1/log endpoint: POST sends a filter and returns
 * matching entries, DELETE removes logs, and GET lists them, each answering asynchronously through
 * a WinthorCallBack.
 */
package br.com.miletix.winecommerce.ui.client.log.rest;

import br.com.miletix.winecommerce.basic.LogDto;
import br.com.miletix.winecommerce.basic.LogFiltroDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/log")
public interface LogRestClient extends RestService{

	@POST
	void filtra(LogFiltroDto filtro,WinthorCallBack<List<LogDto>> callBack);
	
	@DELETE
	void excluirLogs(WinthorCallBack<Void> callBack);
	
	@GET
	void listar(WinthorCallBack<List<LogDto>> callBack);
}
