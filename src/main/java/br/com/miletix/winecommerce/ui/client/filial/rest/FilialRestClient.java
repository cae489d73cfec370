/*
 * RestyGWT client for ERP branches: listar fetches all FilialDto records and obter fetches one by
 * its String code, both answering later through the MethodCallback.
 */
package br.com.miletix.winecommerce.ui.client.filial.rest;

import br.com.miletix.winecommerce.basic.FilialDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

/**
 * The ERP's branches.
 */
@Path("/api/v1/filial")
public interface FilialRestClient extends RestService {

    @GET
    void listar(MethodCallback<List<FilialDto>> callback);

    /**
     * The code becomes a path segment, e.g. obter("1", cb) requests GET /api/v1/filial/1.
     */
    @GET
    @Path("/{codigo}")
    void obter(@PathParam("codigo") String codigo, MethodCallback<FilialDto> callback);
}
