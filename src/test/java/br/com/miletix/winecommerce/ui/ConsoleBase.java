package br.com.miletix.winecommerce.ui;

import br.com.miletix.winecommerce.stub.BackEndStub;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.logging.LogEntry;
import org.openqa.selenium.logging.LogType;
import org.openqa.selenium.logging.LoggingPreferences;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * A fresh back-end stand-in serving the compiled app on a free port, and a headless Chromium on it.
 */
abstract class ConsoleBase {

    protected BackEndStub stub;
    protected WebDriver driver;
    protected WebDriverWait espera;

    /** The rows of the screen's data grid, not of a table inside its form. */
    protected static final String LINHAS = "//*[@id='wrapper']//*[contains(@class,'responsive-table')]//tbody/tr[@__gwt_row]";

    @BeforeEach
    void iniciar() throws Exception {
        stub = new BackEndStub(0, Paths.get("target/winecommerce-ui-1.0.0"), Paths.get("stubs/dados.json"));
        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions opcoes = new ChromeOptions();
        opcoes.setBinary("/usr/bin/chromium");
        opcoes.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking",
                "--disable-component-update", "--disable-sync", "--no-first-run", "--window-size=1400,1000",
                "--user-data-dir=" + Files.createTempDirectory("chromium"));
        LoggingPreferences logs = new LoggingPreferences();
        logs.enable(LogType.BROWSER, Level.ALL);
        opcoes.setCapability("goog:loggingPrefs", logs);
        driver = new ChromeDriver(opcoes);
        espera = new WebDriverWait(driver, Duration.ofSeconds(15));
        espera.ignoring(StaleElementReferenceException.class);
        driver.get("http://localhost:" + stub.porta() + "/");
        esperarTexto("#wrapper .panel-heading", "Filiais");
        esperarLinhas(stub.dados.filiaisIntegracao.size());
    }

    @AfterEach
    void encerrar() {
        if (driver != null) {
            driver.quit();
        }
        stub.parar();
    }

    protected void menu(String grupo, String item) {
        if (grupo != null) {
            driver.findElement(By.xpath("//nav//a[normalize-space()='" + grupo + "']")).click();
        }
        clicar(By.xpath("//nav//a[normalize-space()='" + item + "']"));
        esperarTexto("#wrapper .panel-heading", item);
    }

    protected void clicar(By alvo) {
        espera.until(ExpectedConditions.elementToBeClickable(alvo)).click();
    }

    protected void esperarTexto(String css, String texto) {
        espera.until(ExpectedConditions.textToBePresentInElementLocated(By.cssSelector(css), texto));
    }

    /** Waits until the first grid of the screen shows this many rows, and returns their texts. */
    protected List<String> esperarLinhas(int quantidade) {
        By linhas = By.xpath(LINHAS);
        // Read inside the wait, so a redraw of the grid while the texts are read is retried.
        return espera.until(d -> {
            List<WebElement> encontradas = d.findElements(linhas);
            return encontradas.size() == quantidade
                    ? encontradas.stream().map(WebElement::getText).collect(Collectors.toList()) : null;
        });
    }

    /** Picks an option by its text in a bootstrap-select, the way a person does. */
    protected void selecionar(String id, String texto) {
        clicar(By.cssSelector("button[data-id='" + id + "']"));
        clicar(By.xpath("//button[@data-id='" + id + "']/following-sibling::div//li/a[contains(normalize-space(),'"
                + texto + "')]"));
    }

    protected void digitar(String id, String texto) {
        WebElement campo = driver.findElement(By.id(id));
        campo.clear();
        campo.sendKeys(texto);
    }

    protected void clicarBotao(String texto) {
        clicar(By.xpath("//button[normalize-space()='" + texto + "']"));
    }

    /** Ticks the checkbox of a grid row (1-based). */
    protected void marcar(int linha) {
        clicar(By.xpath("(" + LINHAS + ")[" + linha + "]//input[@type='checkbox']"));
    }

    /** Clicks the button with this Font Awesome icon (e.g. "trash", "edit") in a grid row (1-based). */
    protected void botao(int linha, String icone) {
        clicar(By.xpath("(" + LINHAS + ")[" + linha + "]//button[.//*[contains(@class,'fa-"
                + icone + "')]]"));
    }

    protected void confirmar(boolean ok) {
        clicar(By.cssSelector(".bootbox .modal-footer ." + (ok ? "btn-primary" : "btn-default")));
        espera.until(ExpectedConditions.invisibilityOfElementLocated(By.cssSelector(".bootbox")));
    }

    /** Waits for a notification that shows this text. */
    protected void aviso(String texto) {
        espera.until(ExpectedConditions.visibilityOfElementLocated(
                By.xpath("//*[@data-notify='message'][contains(normalize-space(),\"" + texto + "\")]")));
    }

    protected String alerta() {
        return espera.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector(".bootbox-body"))).getText();
    }

    protected List<LogEntry> errosJavaScript() {
        return driver.manage().logs().get(LogType.BROWSER).getAll().stream()
                .filter(e -> e.getLevel().intValue() >= Level.SEVERE.intValue()).collect(Collectors.toList());
    }

    /** How many requests the page has sent to an address that contains this text. */
    protected int pedidosA(String endereco) {
        return ((Number) js("return performance.getEntriesByType('resource').filter(e => e.name.includes(arguments[0])).length",
                endereco)).intValue();
    }

    protected Object js(String script, Object... argumentos) {
        return ((JavascriptExecutor) driver).executeScript(script, argumentos);
    }
}
