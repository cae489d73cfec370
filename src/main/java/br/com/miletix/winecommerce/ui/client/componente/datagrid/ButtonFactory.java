/*
 * Builds small, full-width gwtbootstrap3 buttons for grid rows. Each factory method creates a
 * captioned button, applies the shared styling in confDefault, then replaces the default icon with
 * its own.
 */
package br.com.miletix.winecommerce.ui.client.componente.datagrid;

import org.gwtbootstrap3.client.ui.Button;
import org.gwtbootstrap3.client.ui.constants.ButtonSize;
import org.gwtbootstrap3.client.ui.constants.IconType;

public abstract class ButtonFactory {

    private static void confDefault(Button button, String color) {
        button.setBlock(true);
        button.setSize(ButtonSize.SMALL);
        button.setColor(color);
        // Both factory methods set their own icon after this call, so order matters: calling
        // confDefault after setIcon would bring this icon back.
        button.setIcon(IconType.ADJUST);
    }

    public static Button onDelete(String color) {
        final Button button = new Button("Excluir");
        confDefault(button, color);

        button.setIcon(IconType.CLOSE);

        return button;
    }

    public static Button onEdit(String color) {
        final Button button = new Button("Editar");
        confDefault(button, color);

        button.setIcon(IconType.EDIT);

        return button;
    }
}
