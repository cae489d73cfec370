/*
 * Drives the console's order screens in a browser and checks each result twice: on the page and in
 * the back end's in-memory data, read through stub.dados. The three tests cover row-by-row sync
 * and import, the store filter with bulk sync, and sending a tracking URL to checked orders. Each
 * test opens its screen through menu, acts, and waits for a notice or for the rows before it reads
 * the data.
 */
package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class PedidoIT extends ConsoleBase {

    /**
     * Finds the seeded order by its e-commerce number; Optional.get throws NoSuchElementException
     * when none matches, so a mistyped number fails the test instead of giving null.
     */
    private PedidoTemporarioDto pedido(long numero) {
        return stub.dados.pedidos.stream().filter(p -> p.getNumeroPedidoEcommerce() == numero).findFirst().get();
    }


    @Test
    void pedidoSincronizadoEImportado() {
        menu("Pedidos", "Sincronizar pedidos");
        esperarLinhas(4);
        botao(1, "refresh");
        aviso("O pedido foi sincronizado.");
        assertEquals("SIM", pedido(5001).getPedidoSincronizado());

        botao(1, "check");
        aviso("O pedido foi importado.");
        // espera.until repeats the lambda, reading the rows afresh each time, until the first row
        // shows SIM.
        espera.until(d -> esperarLinhas(4).get(0).contains("SIM"));
        assertEquals("SIM", pedido(5001).getImportado());

        botao(2, "check");
        aviso("O pedido não foi importado.");
        // 5002 stays NAO because the back end's import route sets importado only on an order whose
        // payment status is PAGO; syncing it does not change that status.
        assertEquals("NAO", pedido(5002).getImportado());

        // The grid may redraw after the notice, so the button is looked up again until it reads disabled.
        espera.until(d -> !d.findElement(By.xpath("(" + LINHAS + ")[3]//button[.//*[contains(@class,'fa-check')]]")).isEnabled());
    }

    @Test
    void pedidosDaLojaFiltradosESincronizados() {
        menu("Pedidos", "Sincronizar pedidos loja");
        clicarBotao("Filtrar");
        aviso("O campo 'Filial' é obrigatorio");

        selecionar("codigoFilial", "1 - Matriz Vinhos Ltda");
        clicarBotao("Filtrar");
        List<String> linhas = esperarLinhas(2);
        // Both orders of branch 1 must come back in this order; the row list is the failure
        // message, so a mismatch shows what the grid held.
        assertTrue(linhas.get(0).contains("5001") && linhas.get(1).contains("5002"), linhas.toString());
        // Sincronizar with rows listed but none checked must give only the selection notice.
        clicarBotao("Sincronizar");
        aviso("Você deve selecionar o(s) pedido(s)");

        selecionar("statusPedido", "Aguardando pagamento");
        clicarBotao("Filtrar");
        // The status filter must narrow the grid to 5002 alone; the read is repeated until the
        // single row holds it.
        espera.until(d -> esperarLinhas(1).get(0).contains("5002"));
        marcar(1);
        // pedidosA for the store-orders path is read before the sync and must be exactly one
        // higher after it.
        int listas = pedidosA("/api/v1/pedido/loja");
        clicarBotao("Sincronizar");
        espera.until(d -> esperarLinhas(1).get(0).contains("SIM"));
        assertEquals(listas + 1, pedidosA("/api/v1/pedido/loja"));
        assertEquals("SIM", pedido(5002).getPedidoSincronizado());
        // Only the checked row is synced: 5001 belongs to the same branch but was filtered out, so
        // it must stay NAO.
        assertEquals("NAO", pedido(5001).getPedidoSincronizado());
    }

    @Test
    void urlDeRastreioEnviadaAosPedidosMarcados() {
        menu("Pedidos", "Envio de rastreio");
        esperarLinhas(3);
        // The next-page control must be present in #wrapper as well as the three rows.
        assertFalse(driver.findElements(By.cssSelector("#wrapper [aria-label='Próxima página']")).isEmpty());
        // Sending with nothing filled in must ask for the URL first; once the URL is typed it must
        // ask for a selection, so the URL is checked before the selection.
        clicarBotao("Enviar");
        aviso("Informe URL de rastreio.");
        digitar("textUrl", "https://rastreio.test/XY9");
        clicarBotao("Enviar");
        aviso("Selecione o(s) pedido(s) na qual deseja enviar a URL.");

        // The filter route reads dd/MM/yyyy and keeps orders dated on or after the start of that
        // day; two must be left, with 7002 on the first row.
        digitar("dataInicio", "10/12/2026");
        clicarBotao("Pesquisar");
        espera.until(d -> esperarLinhas(2).get(0).contains("7002"));
        // The start date is emptied so that the next search is limited by the number range alone.
        digitar("dataInicio", "");

        // The filter route treats the number range as inclusive at both ends, so 7001 to 7002
        // yields both orders.
        digitar("numeroPedidoErpInicial", "7001");
        digitar("numeroPedidoErpFinal", "7002");
        clicarBotao("Pesquisar");
        esperarLinhas(2);
        marcar(1);
        marcar(2);
        // Besides the two row boxes, the second checkbox of the first row is ticked; the first
        // record's isEnvioCompleto is asserted true below.
        clicar(By.xpath("((" + LINHAS + ")[1]//input[@type='checkbox'])[2]"));
        digitar("textUrl", "https://rastreio.test/XY9");
        digitar("textCodigoRastreio", "XY9");
        clicarBotao("Enviar");
        confirmar(true);
        // The save only happens after the confirmation, so the first record's URL is polled rather
        // than read once.
        espera.until(d -> "https://rastreio.test/XY9".equals(stub.dados.rastreios.get(0).getUrl()));
        assertEquals("XY9", stub.dados.rastreios.get(0).getCodigoRastreio());
        assertTrue(stub.dados.rastreios.get(0).isEnvioCompleto());
        // The other two records must not get the new URL: index 1 keeps AB123 and index 2 stays
        // without one.
        assertEquals("https://rastreio.test/AB123", stub.dados.rastreios.get(1).getUrl());
        assertNull(stub.dados.rastreios.get(2).getUrl());

        esperarLinhas(3);
        // The eye button of row 1 must show the saved URL, which alerta returns.
        botao(1, "eye");
        assertEquals("https://rastreio.test/XY9", alerta());
    }
}
