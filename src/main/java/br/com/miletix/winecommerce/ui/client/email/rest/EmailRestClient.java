/*
 * Declares the asynchronous REST calls for e-mail settings under /api/v1/email: validar posts to
 * /validar and returns no body, salvar posts, alterar puts, and listar gets a list. Each call
 * answers through its callback.
 */
package br.com.miletix.winecommerce.ui.client.email.rest;

import br.com.miletix.winecommerce.basic.EmailDto;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;

import org.fusesource.restygwt.client.MethodCallback;
import org.fusesource.restygwt.client.RestService;

@Path("/api/v1/email")
public interface EmailRestClient extends RestService {

    @POST
    @Path("/validar")
    void validar(EmailDto emailDto, MethodCallback<Void> methodCallback);

    @POST
    void salvar(EmailDto emailDto, MethodCallback<EmailDto> methodCallback);

    @PUT
    void alterar(EmailDto emailDto, MethodCallback<EmailDto> methodCallback);

    @GET
    void listar(MethodCallback<List<EmailDto>> methodCallback);
}
