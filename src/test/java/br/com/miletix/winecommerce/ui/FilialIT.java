/*
 * Tests of the Filiais screen, which links a filial to a store by link and token. They cover
 * testing the connection, sorting, saving, required fields and editing, each checked against the
 * grid and stub.dados.filiaisIntegracao. The stub starts with two linked filiais, and the size
 * checks rely on that.
 */
package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.winecommerce.basic.FilialEcommerceDto;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

class FilialIT extends ConsoleBase {

    private void preencher(String filial, String link, String token) {
        selecionar("filiais", filial);
        digitar("linkLoja", link);
        digitar("token", token);
    }

    private WebElement testar() {
        // Looked up anew on each call, so waits see the current button and not a stale element.
        return driver.findElement(By.xpath("//button[contains(normalize-space(),'Testar Conexão')]"));
    }

    @Test
    void testarConexaoAceitaUmLinkValidoERecusaOutro() {
        preencher("3 - Filial Sul", "https://sul.loja.test", "tok-sul");
        testar().click();
        aviso("Conexão bem sucedida");
        // Waits for the button to be enabled again before the next click.
        espera.until(d -> testar().isEnabled());

        // A link without http(s) is refused with the link quoted in the message, and nothing is
        // saved.
        digitar("linkLoja", "sul.loja.test");
        testar().click();
        assertEquals("Link da loja inválido: sul.loja.test", alerta());
        confirmar(true);
        espera.until(d -> testar().isEnabled());
        assertEquals(2, stub.dados.filiaisIntegracao.size());

        // With the stub stopped, the request fails and the screen reports a communication failure.
        stub.parar();
        testar().click();
        assertTrue(alerta().startsWith("Falha na comunicação com o servidor"));
        espera.until(d -> testar().isEnabled());
    }

    @Test
    void ordenaPelaDescricaoMesmoSemDescricao() {
        // A null description must still sort; the grid shows it as the text "null".
        stub.dados.filiaisIntegracao.get(0).setDescricao(null);
        menu(null, "Filiais");
        // Reopening the screen reloads the grid with the changed data.
        espera.until(d -> esperarLinhas(2).get(0).contains("null"));
        clicar(By.xpath("//th[normalize-space()='Desc. filial']"));
        espera.until(d -> esperarLinhas(2).get(0).startsWith("2"));
    }

    @Test
    void salvarTestaEGravaONovoVinculo() {
        preencher("3 - Filial Sul", "https://sul.loja.test", "tok-sul");
        clicarBotao("Salvar");
        List<String> linhas = esperarLinhas(3);
        // The new row holds two codes, the name, the token, the link and the status, in that
        // order.
        assertTrue(linhas.get(2).matches("3\\s+3\\s+Filial Sul\\s+tok-sul\\s+https://sul.loja.test\\s+Ativo"), linhas.get(2));
        FilialEcommerceDto salvo = stub.dados.filiaisIntegracao.get(2);
        assertEquals("3", salvo.getCodigoFilial());
        assertTrue(salvo.isAtivo());
        // The form is emptied after a save.
        assertEquals("", driver.findElement(By.id("linkLoja")).getAttribute("value"));
    }

    @Test
    void campoObrigatorioVazioNaoEnviaNada() {
        preencher("3 - Filial Sul", "https://sul.loja.test", "");
        clicarBotao("Salvar");
        // The empty token marks a field in error and no link is added.
        espera.until(d -> !d.findElements(By.cssSelector(".has-error")).isEmpty());
        assertEquals(2, stub.dados.filiaisIntegracao.size());
    }

    @Test
    void edicaoSoMudaOStatus() {
        // Edit mode loads row 2 into the form, locks the link and hides Testar Conexão, leaving
        // the status switch as the only change.
        botao(2, "edit");
        espera.until(d -> d.findElement(By.id("linkLoja")).getAttribute("value").equals("https://centro.loja.test"));
        assertEquals("2 - Filial Centro", driver.findElement(By.cssSelector("button[data-id='filiais']")).getText().trim());
        assertFalse(driver.findElement(By.id("linkLoja")).isEnabled());
        assertFalse(testar().isDisplayed());
        clicar(By.cssSelector(".bootstrap-switch"));
        clicarBotao("Alterar");
        espera.until(d -> esperarLinhas(2).get(1).endsWith("Inativo"));
        assertFalse(stub.dados.filiaisIntegracao.get(1).isAtivo());

        botao(2, "edit");
        clicar(By.cssSelector(".bootstrap-switch"));
        clicarBotao("Alterar");
        // endsWith("Ativo") is also true for "Inativo", so the second check is needed.
        espera.until(d -> esperarLinhas(2).get(1).endsWith("Ativo") && !esperarLinhas(2).get(1).endsWith("Inativo"));
        assertTrue(stub.dados.filiaisIntegracao.get(1).isAtivo());

        botao(1, "edit");
        // Cancel goes back to add mode: Salvar returns and the link is editable again.
        clicarBotao("Cancelar");
        espera.until(d -> !d.findElements(By.xpath("//button[normalize-space()='Salvar']")).isEmpty());
        assertTrue(driver.findElement(By.id("linkLoja")).isEnabled());
    }
}
