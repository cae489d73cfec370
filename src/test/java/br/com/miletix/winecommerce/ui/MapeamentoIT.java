/*
 * Tests of the three mapping screens: payment plans, charges and carriers. Each test either adds a
 * row for filial 2 and then deletes it, or shows that a form missing data sends nothing. The stub
 * starts with one row on each screen.
 */
package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class MapeamentoIT extends ConsoleBase {

    /** Cancel keeps the new second row, OK deletes it from the grid and from the stand-in. */
    private void excluirSegundaLinha(Supplier<List<?>> salvos) {
        botao(2, "trash");
        confirmar(false);
        // Cancel leaves both the grid and the stub unchanged.
        assertEquals(2, esperarLinhas(2).size());
        assertEquals(2, salvos.get().size());
        botao(2, "trash");
        confirmar(true);
        esperarLinhas(1);
        assertEquals(1, salvos.get().size());
    }

    @Test
    void planoDePagamentoAdicionadoEExcluido() {
        menu("Integrações", "Planos de pagamento");
        esperarLinhas(1);
        selecionar("filiais", "2 - Filial Centro");
        selecionar("planopagamentoecommerce", "Pix");
        selecionar("planopagamentowinthor", "30 dias");
        clicarBotao("Adicionar");
        String linha = esperarLinhas(2).get(1);
        assertTrue(linha.contains("30 dias") && linha.contains("Pix"), linha);
        // The new mapping belongs to filial 2.
        assertEquals(2, stub.dados.planosIntegracao.get(1).getIdFilialEcommerce());
        // The form is set to other values before the delete, which must still remove row 2.
        selecionar("filiais", "1 - Matriz Vinhos Ltda");
        selecionar("planopagamentoecommerce", "Boleto");
        excluirSegundaLinha(() -> stub.dados.planosIntegracao);
    }

    @Test
    void planoSemFilialOuFilialSemPlanosNaoEnviaNada() {
        menu("Integrações", "Planos de pagamento");
        esperarLinhas(1);
        clicarBotao("Adicionar");
        aviso("Verifique se os dados estão corretos");

        // Removes entry 2 from the stub's e-commerce plans, so filial 2 offers nothing to choose.
        stub.dados.planosEcommerce.remove(2);
        selecionar("filiais", "2 - Filial Centro");
        String planos = "/planopagamento/ecommerce/porfilial/2";
        // Counts requests to that address in the page's resource timing and waits until the plans
        // of filial 2 have been asked for twice.
        espera.until(d -> pedidosA(planos) >= 2);
        clicarBotao("Adicionar");
        aviso("Verifique se os dados estão corretos");
        // Still exactly two: Adicionar sent no further request there, and no mapping was added.
        assertEquals(2, pedidosA(planos));
        assertEquals(1, stub.dados.planosIntegracao.size());
    }

    @Test
    void cobrancaAdicionadaEExcluida() {
        menu("Integrações", "Cobranças");
        esperarLinhas(1);
        selecionar("filiais", "2 - Filial Centro");
        selecionar("cobrancawinthor", "Dinheiro");
        selecionar("cobrancaecommerce", "Pix da loja");
        clicarBotao("Adicionar");
        String linha = esperarLinhas(2).get(1);
        assertTrue(linha.contains("Dinheiro") && linha.contains("Pix da loja"), linha);
        // The stub stores the charge code "D" for the Dinheiro choice.
        assertEquals("D", stub.dados.cobrancasIntegracao.get(1).getCodigoCobWinthor());
        excluirSegundaLinha(() -> stub.dados.cobrancasIntegracao);
    }

    @Test
    void transportadoraAdicionadaEExcluida() {
        menu("Integrações", "Transportadoras");
        esperarLinhas(1);
        selecionar("filiais", "2 - Filial Centro");
        selecionar("transportadora", "Frete Próprio");
        digitar("codigoTransportadora", "777");
        clicarBotao("Adicionar");
        String linha = esperarLinhas(2).get(1);
        // The row shows filial and carrier as code and name, plus the typed code 777.
        assertTrue(linha.contains("2 - Filial Centro") && linha.contains("102 - Frete Próprio") && linha.contains("777"), linha);
        excluirSegundaLinha(() -> stub.dados.transportadorasIntegracao);
    }

    @Test
    void transportadoraSemCodigoNaoEnviaNada() {
        menu("Integrações", "Transportadoras");
        esperarLinhas(1);
        // With no carrier code typed, Adicionar only warns.
        clicarBotao("Adicionar");
        aviso("Verifique se os dados estão corretos");
        assertEquals(1, stub.dados.transportadorasIntegracao.size());
    }
}
