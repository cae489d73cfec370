package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class PendenciaLogIT extends ConsoleBase {

    private void pendencias() {
        menu("Monitoramento", "Pendências de integração");
        esperarLinhas(4);
    }

    private boolean visivel(String id) {
        return driver.findElement(By.id(id)).isDisplayed();
    }

    private List<Integer> codigos() {
        return stub.dados.pendencias.stream().map(p -> p.getCodigo()).collect(Collectors.toList());
    }

    @Test
    void filtroMostraOCampoDaCategoriaEAsLinhasQueCombinam() {
        pendencias();
        selecionar("categoria", "Cliente");
        assertTrue(visivel("cpfCnpjCliente"));
        assertFalse(visivel("codProduto"));
        selecionar("categoria", "Produto");
        assertTrue(visivel("codProduto"));
        assertFalse(visivel("cpfCnpjCliente"));
        digitar("codProduto", "1234");
        clicarBotao("Filtrar");
        assertTrue(esperarLinhas(1).get(0).contains("Produto sem preço de venda"));

        digitar("codProduto", "999");
        clicarBotao("Filtrar");
        esperarLinhas(0);
        esperarTexto("#wrapper", "Nenhum registro encontrado");

        clicarBotao("Limpar");
        assertFalse(visivel("codProduto"));
        assertEquals("TODAS", driver.findElement(By.cssSelector("button[data-id='categoria']")).getAttribute("title"));
        clicarBotao("Filtrar");
        esperarLinhas(4);
    }

    @Test
    void detalheExcluiAPendencia() {
        pendencias();
        botao(1, "eye");
        esperarTexto(".modal-body", "O produto 1234 não tem preço na região da filial 1.");
        esperarTexto(".modal-body", "Cadastre o preço do produto na rotina de preços.");
        clicar(By.cssSelector(".modal-footer .btn-danger"));
        confirmar(true);
        esperarLinhas(3);
        assertEquals(List.of(2, 3, 4), codigos());
    }

    @Test
    void excluirSelecionadas() {
        pendencias();
        marcar(1);
        marcar(3);
        clicarBotao("Excluir");
        confirmar(true);
        esperarLinhas(2);
        assertEquals(List.of(2, 4), codigos());
        clicarBotao("Excluir");
        assertEquals("Esta operação excluirá todos os registros. Deseja continuar?", alerta());
    }

    @Test
    void semSelecaoExcluirApagaTodas() {
        pendencias();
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
        selecionar("categoria", "Cliente");
        assertFalse(visivel("cpfCnpjCliente"));
        selecionar("categoria", "Estoque");
        digitar("codProduto", "1234");
        clicarBotao("Filtrar");
        assertTrue(esperarLinhas(1).get(0).contains("Estoque do produto 1234 atualizado"));

        clicarBotao("Excluir logs");
        confirmar(true);
        esperarLinhas(0);
        assertTrue(stub.dados.logs.isEmpty());
    }
}
