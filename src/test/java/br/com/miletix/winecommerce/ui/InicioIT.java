/*
 * Smoke test that opens every menu and checks each screen's first data and footer version. It then
 * goes home and fails on any SEVERE browser console entry. Each entry of telas gives group, menu
 * item, expected row count and a text the first row must contain.
 */
package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class InicioIT extends ConsoleBase {

    @Test
    void cadaMenuAbreSuaTelaComOsDadosDoBackEnd() {
        List<String> filiais = esperarLinhas(2);
        assertTrue(filiais.get(0).contains("Matriz Vinhos Ltda"), filiais.get(0));
        assertTrue(driver.findElement(By.cssSelector("nav")).getText().contains("Integração WinThor E-commerce"));
        rodape();

        Object[][] telas = {
            {"Integrações", "Planos de pagamento", 1, "Cartão de crédito"},
            {"Integrações", "Cobranças", 1, "Boleto bancário"},
            {"Integrações", "Transportadoras", 1, "Correios"},
            {"Integrações", "Agendamentos", 2, "ESTOQUE"},
            {"Integrações", "E-mail", 1, "smtp.vinhos.test"},
            {"Pedidos", "Sincronizar pedidos", 4, "5001"},
            {"Pedidos", "Envio de rastreio", 3, "7001"},
            {"Monitoramento", "Pendências de integração", 4, "Produto sem preço de venda"},
            {"Monitoramento", "Monitoramento de log", 3, "Produto 1234 enviado à loja"},
        };
        for (Object[] tela : telas) {
            menu((String) tela[0], (String) tela[1]);
            List<String> linhas = esperarLinhas((Integer) tela[2]);
            // On failure the message shows the screen name and all its rows.
            assertTrue(linhas.get(0).contains((String) tela[3]), tela[1] + ": " + linhas);
            rodape();
        }

        menu("Pedidos", "Sincronizar pedidos loja");
        // These two screens have no grid, so the options of their filial select are counted
        // instead.
        esperarOpcoes("codigoFilial", 2);
        rodape();
        menu(null, "Configurar Sistema");
        esperarOpcoes("filiais", 2);
        esperarTexto("#wrapper", "Sincronizar cliente automaticamente");
        rodape();

        clicar(By.cssSelector(".navbar-brand"));
        esperarTexto("#wrapper .panel-heading", "Filiais");
        esperarLinhas(2);
        assertEquals(List.of(), errosJavaScript());
    }

    private void rodape() {
        // The child selectors only match the footer of the screen's outer panel, not one nested in
        // its own panels.
        esperarTexto("#wrapper > .panel > .panel-footer", "Versão " + stub.dados.versao);
    }

    private void esperarOpcoes(String id, int quantidade) {
        // bs-title-option is the placeholder option that bootstrap-select adds, so it is left out
        // of the count.
        espera.until(d -> d.findElements(By.cssSelector("select#" + id + " option:not(.bs-title-option)")).size() == quantidade);
    }
}
