/*
 * Browser tests of the Agendamentos and E-mail screens, driven through the ConsoleBase helpers
 * against the stub back end. Each step acts on the page and then checks both the grid text and
 * what reached stub.dados, so a screen that shows a change without sending it fails. The tests
 * rely on the stub data starting with two schedules and one e-mail account. The e-mail tests use
 * real local sockets for the connection check.
 */
package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.winecommerce.basic.EmailDto;
import br.com.miletix.winecommerce.basic.TipoAgendaDto;

import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class AgendamentoEmailIT extends ConsoleBase {

    @Test
    void agendamentoAdicionadoAlteradoEExcluido() {
        menu("Integrações", "Agendamentos");
        esperarLinhas(2);
        selecionar("tipoagenda", "Sincronizar preços");
        selecionar("tipointervalo", "DIAS");
        digitar("intervalo", "3");
        clicarBotao("Adicionar");
        // A row's text is its columns joined by whitespace, so the regex checks id, interval, unit
        // and type in order. The second esperarLinhas call only supplies the rows for the failure
        // message.
        assertTrue(esperarLinhas(3).get(2).matches("3\\s+3\\s+DIAS\\s+PRECO\\s*"), esperarLinhas(3).get(2));

        // Edits the first row, which the later asserts show is a MINUTOS schedule of type ESTOQUE.
        botao(1, "edit");
        espera.until(d -> !d.findElements(By.xpath("//button[normalize-space()='Alterar']")).isEmpty());
        // In edit mode the type cannot be changed, which is why ESTOQUE must survive the save
        // below.
        assertFalse(driver.findElement(By.id("tipoagenda")).isEnabled());
        assertTrue(driver.findElement(By.cssSelector("button[data-id='tipointervalo']")).getText().contains("MINUTOS"));
        digitar("intervalo", "45");
        clicarBotao("Alterar");
        // esperarLinhas runs inside a wait, so the outer wait retries until the redrawn first row
        // matches.
        espera.until(d -> esperarLinhas(3).get(0).matches("1\\s+45\\s+MINUTOS\\s+ESTOQUE\\s*"));
        assertEquals(TipoAgendaDto.ESTOQUE, stub.dados.agendamentos.get(0).getTipoAgenda());

        botao(3, "trash");
        confirmar(true);
        esperarLinhas(2);
        assertEquals(2, stub.dados.agendamentos.size());
    }

    @Test
    void anosFixaOIntervaloEmUmEIntervaloVazioNaoEnviaNada() {
        menu("Integrações", "Agendamentos");
        esperarLinhas(2);
        // Choosing ANOS forces the interval to 1 and locks the field.
        selecionar("tipointervalo", "ANOS");
        assertEquals("1", driver.findElement(By.id("intervalo")).getAttribute("value"));
        assertFalse(driver.findElement(By.id("intervalo")).isEnabled());

        selecionar("tipointervalo", "HORAS");
        digitar("intervalo", "");
        // The client refuses an empty interval; the count check proves no schedule reached the
        // stub.
        clicarBotao("Adicionar");
        aviso("Verifique se os dados estão corretos");
        assertEquals(2, stub.dados.agendamentos.size());

        // Sorting by the Intervalo header puts the schedule with id 2 first.
        clicar(By.xpath("//th[normalize-space()='Intervalo']"));
        espera.until(d -> esperarLinhas(2).get(0).matches("2\\s+2\\s+HORAS\\s+PEDIDO\\s*"));
    }

    private void preencherEmail(int porta) {
        menu("Integrações", "E-mail");
        esperarLinhas(1);
        selecionar("filiais", "2 - Filial Centro");
        digitar("host", "localhost");
        digitar("porta", String.valueOf(porta));
        digitar("nome", "Loja Centro");
        digitar("usuario", "centro@vinhos.test");
        digitar("senha", "s3nha");
    }

    private void adicionarCopia(String email) {
        digitar("email", email);
        clicarBotao("Adicionar");
    }

    @Test
    void emailValidadoSalvoEAlterado() throws Exception {
        // A socket bound to port 0 listens on a free port, and the operating system completes
        // connections into its backlog even without accept(), so Validar succeeds.
        try (ServerSocket smtp = new ServerSocket(0)) {
            preencherEmail(smtp.getLocalPort());
            clicarBotao("Salvar");
            // Saving is refused until at least one copy address is listed.
            aviso("E-mails para cópia não foram informados");
            adicionarCopia("copia");
            aviso("E-mail inválido");
            adicionarCopia("copia@vinhos.test");
            adicionarCopia("outra@vinhos.test");
            clicar(By.xpath("(//*[@id='wrapper']//table[contains(@class,'table')]//tr[@__gwt_row])[2]//button"));
            clicarBotao("Validar");
            aviso("Conexão bem sucedida");
            clicarBotao("Salvar");
            assertTrue(esperarLinhas(2).get(1).contains("centro@vinhos.test"));
            // The new account is the second entry, tied to filial 2 as chosen in preencherEmail.
            EmailDto salvo = stub.dados.emails.get(1);
            assertEquals(List.of("copia@vinhos.test"), salvo.getListaEmailsCopia());
            assertEquals(2, salvo.getIdFilial());

            botao(1, "edit");
            botao(2, "edit");
            espera.until(d -> d.findElement(By.id("host")).getAttribute("value").equals("localhost"));
            esperarTexto("#wrapper table.table", "copia@vinhos.test");
            assertFalse(driver.findElement(By.cssSelector("#wrapper table.table")).getText().contains("gerente@vinhos.test"));
            digitar("nome", "Loja Centro 2");
            clicarBotao("Alterar");
            // Alterar updates in place: the id stays 2 and there are still two accounts.
            espera.until(d -> "Loja Centro 2".equals(stub.dados.emails.get(1).getNome()));
            espera.until(d -> esperarLinhas(2).get(1).contains("Loja Centro 2"));
            assertEquals(2, stub.dados.emails.get(1).getId());
            assertEquals(2, stub.dados.emails.size());
        }
    }

    @Test
    void validarRecusaServidorQueNaoResponde() throws Exception {
        int porta;
        // Opening and then closing a socket yields a port that nothing listens on, so the
        // connection is refused.
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        preencherEmail(porta);
        adicionarCopia("copia@vinhos.test");
        clicarBotao("Validar");
        assertEquals("Não foi possível conectar ao servidor localhost:" + porta + ".", alerta());
        assertEquals(1, stub.dados.emails.size());

        // Dismisses the alert; the failed check saved nothing.
        confirmar(true);
        botao(1, "edit");
        espera.until(d -> d.findElement(By.id("host")).getAttribute("value").equals("smtp.vinhos.test"));
        // Alterar also runs the connection check, this time against the account's own host and
        // port.
        clicarBotao("Alterar");
        assertTrue(alerta().startsWith("Não foi possível conectar ao servidor smtp.vinhos.test:587"));
        confirmar(true);
        // After the failure the button is enabled again, so the user can retry.
        espera.until(d -> d.findElement(By.xpath("//button[normalize-space()='Alterar']")).isEnabled());
    }
}
