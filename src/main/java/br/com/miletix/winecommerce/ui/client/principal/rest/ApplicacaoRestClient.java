/*
 * Declares a RestyGWT service with one GET to /api/v1/version, whose response body reaches the
 * callback as a String.
 */
package br.com.miletix.winecommerce.ui.client.principal.rest;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1")
public interface ApplicacaoRestClient extends RestService {
    @GET
    @Path("/version")
    public void version(MethodCallback<String> callback);

}
