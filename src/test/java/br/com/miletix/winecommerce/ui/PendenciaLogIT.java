/*
 * Drives the integration-pending and log monitoring screens in a browser and checks them against
 * stub.dados.pendencias and stub.dados.logs. The pending-item tests start from pendencias, which
 * opens the screen and waits for its four rows. They cover the category filter and the input it
 * shows, column sorting, the start and end date pickers, deleting from the detail modal, deleting
 * checked rows and deleting all. The last test runs a filter and a delete-all on the log screen.
 */
package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class PendenciaLogIT extends ConsoleBase {

    private void pendencias() {
        menu("Monitoramento", "Pendências de integração");
        esperarLinhas(4);
    }

    /**
     * findElement throws NoSuchElementException when the id is absent, so this works only for
     * inputs that are in the page and tells shown from hidden.
     */
    private boolean visivel(String id) {
        return driver.findElement(By.id(id)).isDisplayed();
    }

    /**
     * Codes keep the order of the back end's list, and List.equals compares order, so the
     * assertions also check that the remaining items keep their order.
     */
    private List<Integer> codigos() {
        return stub.dados.pendencias.stream().map(p -> p.getCodigo()).collect(Collectors.toList());
    }

    @Test
    void filtroMostraOCampoDaCategoriaEAsLinhasQueCombinam() {
        pendencias();
        // Each category shows only its own input: Cliente brings up cpfCnpjCliente and hides
        // codProduto, and Produto does the reverse.
        selecionar("categoria", "Cliente");
        assertTrue(visivel("cpfCnpjCliente"));
        assertFalse(visivel("codProduto"));
        selecionar("categoria", "Produto");
        assertTrue(visivel("codProduto"));
        assertFalse(visivel("cpfCnpjCliente"));
        digitar("codProduto", "1234");
        clicarBotao("Filtrar");
        // Filtering by product 1234 must leave the single row whose message reports a product
        // without a sales price.
        assertTrue(esperarLinhas(1).get(0).contains("Produto sem preço de venda"));

        // An unknown product must leave no row, and the grid must show its empty-list text.
        digitar("codProduto", "999");
        clicarBotao("Filtrar");
        esperarLinhas(0);
        esperarTexto("#wrapper", "Nenhum registro encontrado");

        clicarBotao("Limpar");
        assertFalse(visivel("codProduto"));
        // Limpar must hide the product field again and set the category picker back to TODAS, read
        // from the title of the button that shows the chosen option.
        assertEquals("TODAS", driver.findElement(By.cssSelector("button[data-id='categoria']")).getAttribute("title"));
        clicarBotao("Filtrar");
        esperarLinhas(4);
        clicar(By.xpath("//th[normalize-space()='Pedido Web']"));
        // After a click on the Pedido Web header, the first whitespace-separated token of each row
        // must read 1, 3, 4, 2; the wait re-reads the rows until the sort is applied.
        espera.until(d -> esperarLinhas(4).stream().map(l -> l.split("\\s+")[0]).collect(Collectors.toList())
                .equals(List.of("1", "3", "4", "2")));
    }

    /**
     * Matches only the days panel of a picker whose style shows it, so closed pickers of other
     * fields on the page are never hit.
     */
    private static final String CALENDARIO = "//div[contains(@class,'datetimepicker') and contains(@style,'display: block')]"
            + "//div[@class='datetimepicker-days']";

    private String dia(int dia) {
        // Cells marked old or new are days of the neighbouring months shown in the same grid;
        // leaving them out makes a number such as 5 match a single cell.
        return CALENDARIO + "//td[contains(@class,'day') and not(contains(@class,'old')) and not(contains(@class,'new'))"
                + " and normalize-space()='" + dia + "']";
    }

    /** In the open picker, goes to the month before the current one and picks the day. */
    private void escolherDia(int dia) {
        clicar(By.xpath(CALENDARIO + "//th[contains(@class,'prev')]"));
        clicar(By.xpath(dia(dia)));
        // Waits until the picker has closed, so the next call finds only the picker it opens.
        espera.until(d -> d.findElements(By.xpath(CALENDARIO)).isEmpty());
    }

    @Test
    void fimAntesDoInicioPuxaOInicioEAceitaOProprioDia() {
        pendencias();
        clicar(By.id("dataInicio"));
        // The start picker must open on the current month: in December, for example, mes is
        // dezembro, and the panel text, lowercased, must begin with it.
        String mes = LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, new Locale("pt", "BR"));
        assertTrue(driver.findElement(By.xpath(CALENDARIO)).getText().toLowerCase().startsWith(mes));
        // Start is set to the 10th of last month, then end to the 5th; an end before the start
        // must pull the start back to the 5th, so the start's value begins with 05/.
        escolherDia(10);
        clicar(By.id("dataFim"));
        escolherDia(5);
        assertTrue(driver.findElement(By.id("dataInicio")).getAttribute("value").startsWith("05/"));
        // When the end picker is reopened, the 5th, now equal to the start, must not be disabled,
        // so an end on the start day stays selectable.
        clicar(By.id("dataFim"));
        assertFalse(driver.findElement(By.xpath(dia(5))).getAttribute("class").contains("disabled"));
    }

    @Test
    void detalheExcluiAPendencia() {
        pendencias();
        botao(1, "eye");
        // The detail modal must show both the item's message and the action to take, before the
        // modal's danger button deletes the item.
        esperarTexto(".modal-body", "O produto 1234 não tem preço na região da filial 1.");
        esperarTexto(".modal-body", "Cadastre o preço do produto na rotina de preços.");
        clicar(By.cssSelector(".modal-footer .btn-danger"));
        confirmar(true);
        // Three rows and codes 2, 3 and 4 must remain, so the first row was code 1.
        esperarLinhas(3);
        assertEquals(List.of(2, 3, 4), codigos());
    }

    @Test
    void excluirSelecionadas() {
        pendencias();
        // Rows 1 and 3 are checked; after confirmation, codes 2 and 4 must be all that remain.
        marcar(1);
        marcar(3);
        clicarBotao("Excluir");
        confirmar(true);
        esperarLinhas(2);
        assertEquals(List.of(2, 4), codigos());
        // With no row checked, Excluir asks to delete every record; the test only reads that
        // prompt through alerta and does not call confirmar.
        clicarBotao("Excluir");
        assertEquals("Esta operação excluirá todos os registros. Deseja continuar?", alerta());
    }

    @Test
    void semSelecaoExcluirApagaTodas() {
        pendencias();
        // Without a selection, confirming empties the whole list, and Excluir must then turn
        // disabled; the wait finds the button again on each try.
        clicarBotao("Excluir");
        confirmar(true);
        esperarLinhas(0);
        assertEquals(List.of(), codigos());
        espera.until(d -> !d.findElement(By.xpath("//button[normalize-space()='Excluir']")).isEnabled());
    }

    @Test
    void logFiltradoEExcluido() {
        menu("Monitoramento", "Monitoramento de log");
        esperarLinhas(3);
        // On the log screen, unlike the pending-item screen, choosing Cliente must not show
        // cpfCnpjCliente.
        selecionar("categoria", "Cliente");
        assertFalse(visivel("cpfCnpjCliente"));
        selecionar("categoria", "Estoque");
        // The Estoque category with product 1234 must leave the single log line about that
        // product's stock update.
        digitar("codProduto", "1234");
        clicarBotao("Filtrar");
        assertTrue(esperarLinhas(1).get(0).contains("Estoque do produto 1234 atualizado"));

        // Excluir logs clears every log after confirmation, so both the grid and the data must end
        // empty.
        clicarBotao("Excluir logs");
        confirmar(true);
        esperarLinhas(0);
        assertTrue(stub.dados.logs.isEmpty());
    }
}
