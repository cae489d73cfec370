/*
 * Tests of the Configurar Sistema screen: pick a filial, wait for its values from the stub, edit
 * and save, then read the result back through valor, which searches stub.dados.configuracoes by
 * type and filial. The before-each step waits for a label that appears once the screen has
 * rendered.
 */
package br.com.miletix.winecommerce.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.winecommerce.basic.TipoConfiguracaoDto;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class ConfiguracaoIT extends ConsoleBase {

    @BeforeEach
    void abrirConfiguracao() {
        menu(null, "Configurar Sistema");
        esperarTexto("#wrapper", "Contribuinte pessoa física");
    }

    /**
     * Returns the first stored value of this type for this filial, or null when the filial has
     * none.
     */
    private String valor(TipoConfiguracaoDto tipo, int idFilial) {
        return stub.dados.configuracoes.stream().filter(c -> c.getTipo() == tipo)
                .flatMap(c -> c.getFilialConfiguracaoDtos().stream()).filter(f -> f.getIdFilialEcommerce() == idFilial)
                .map(f -> f.getValor()).findFirst().orElse(null);
    }

    private void escolherMatriz() {
        selecionar("filiais", "1 - Matriz Vinhos Ltda");
        // An empty URL field means the filial's values have not arrived yet.
        espera.until(d -> !d.findElement(By.id("textUrlSefaz")).getAttribute("value").isEmpty());
    }

    @Test
    void configuracaoSalvaERecarregada() {
        escolherMatriz();
        assertEquals("https://nfe.sefaz.rs.gov.br/ws", driver.findElement(By.id("textUrlSefaz")).getAttribute("value"));
        espera.until(d -> d.findElement(By.cssSelector("button[data-id='cobrancawinthor']")).getAttribute("title").contains("Boleto bancário"));
        assertTrue(driver.findElement(By.cssSelector("button[data-id='planopagamentowinthor']")).getAttribute("title").contains("30 dias"));
        assertTrue(driver.findElement(By.cssSelector("button[data-id='tipoFrete']")).getText().contains("FOB"));

        digitar("textUrlSefaz", "https://nfe.fazenda.sp.gov.br/ws");
        // Clicks the switch next to the label, turning the contribuinte option on.
        clicar(By.xpath("//label[normalize-space()='Contribuinte pessoa física']/following-sibling::div"));
        clicarBotao("Salvar");
        aviso("Configuração salva.");
        assertEquals("https://nfe.fazenda.sp.gov.br/ws", valor(TipoConfiguracaoDto.URL_NFE, 1));
        assertEquals("S", valor(TipoConfiguracaoDto.CONTRIBUINTE_FISICO, 1));
        // Settings not touched on screen keep their stored values after the save.
        assertEquals("BK", valor(TipoConfiguracaoDto.COBRANCA_MARKETPLACE, 1));
        // Compared as sets because the stored value is a comma-separated list whose order is not
        // fixed.
        assertEquals(Set.of("3", "4"), Set.of(valor(TipoConfiguracaoDto.ENVIA_ESTOQUE_DE_OUTRAS_FILIAIS, 1).split(",")));
        // Saving filial 1 gives filial 2 no URL.
        assertEquals(null, valor(TipoConfiguracaoDto.URL_NFE, 2));

        // Choosing the filial again reloads from the stub, proving the new URL was stored.
        escolherMatriz();
        assertEquals("https://nfe.fazenda.sp.gov.br/ws", driver.findElement(By.id("textUrlSefaz")).getAttribute("value"));
    }

    @Test
    void semFilialOuComUrlInvalidaNadaESalvo() {
        clicarBotao("Salvar");
        aviso("Selecione a filial para editar os parâmentro.");
        escolherMatriz();
        digitar("textUrlSefaz", "nfe sefaz");
        clicarBotao("Salvar");
        aviso("Url informada é inválida.");
        // The stored URL is still the original, so neither refused save reached the stub.
        assertEquals("https://nfe.sefaz.rs.gov.br/ws", valor(TipoConfiguracaoDto.URL_NFE, 1));
    }
}
