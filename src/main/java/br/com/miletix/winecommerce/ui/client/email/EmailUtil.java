package br.com.miletix.winecommerce.ui.client.email;

public class EmailUtil {

    private static final String FORMATO_EMAIL = "^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+$";

    /**
     * Returns true when the address is NOT valid, e.g. "a@b.com" gives false and "a@b" true.
     */
    public static boolean validarEmail(String email) {
        return email == null || !email.matches(FORMATO_EMAIL);
    }
}
