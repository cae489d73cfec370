package br.com.miletix.winecommerce.ui.client.validacoes;

public class ValidateUrlGwt {

    private static final String FORMATO_URL = "^https?://[^\\s/?#]+\\.[^\\s/?#]+([/?#]\\S*)?$";

    /**
     * True for an http(s) URL with a dotted host, e.g. "https://nfe.sefaz.gov.br/ws".
     */
    public static boolean isValidUrl(String url) {
        return url != null && url.matches(FORMATO_URL);
    }
}
