/*
 * Wraps a Modal built by UiBinder: the setters write text into its fields, and showComBtnExclusao
 * opens it with a delete handler from the caller. The code passed to setIdentificador is also kept
 * in a field, so the handler can read it back through getIdentificador.
 */
package br.com.miletix.winecommerce.ui.client.layout;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;

import java.util.Date;

import org.gwtbootstrap3.client.ui.Button;
import org.gwtbootstrap3.client.ui.Heading;
import org.gwtbootstrap3.client.ui.Modal;
import org.gwtbootstrap3.client.ui.html.Paragraph;

/**
 * Detail dialog: title, subtitle and one line per field, with an optional delete button.
 */
public class LayoutView {

    private static LayoutViewUiBinder uiBinder = GWT.create(LayoutViewUiBinder.class);

    interface LayoutViewUiBinder extends UiBinder<Modal, LayoutView> {
    }

    @UiField
    Modal modal;
    @UiField
    Heading subTitulo;
    @UiField
    Paragraph identificador, codigoErp, categoria, data, descricao, sugestoes;
    @UiField
    Button btnExcluir;

    private Integer codigo;

    public LayoutView() {
        // Builds the widget tree and fills every @UiField; the returned Modal is discarded, so the
        // injected modal field is the only reference used.
        uiBinder.createAndBindUi(this);
    }

    public void setTitulo(String titulo) {
        modal.setTitle(titulo);
    }

    public void setSubTitulo(String texto) {
        subTitulo.setText(texto);
    }

    public void setIdentificador(Integer codigo) {
        this.codigo = codigo;
        // String.valueOf on a null code shows the text "null".
        identificador.setText(String.valueOf(codigo));
    }

    /**
     * Unboxes the stored Integer, so calling this before setIdentificador, or after
     * setIdentificador(null), throws NullPointerException.
     */
    public int getIdentificador() {
        return codigo;
    }

    public void setCodigoErp(Long codigo) {
        // A null Long also shows as the text "null" rather than an empty line.
        codigoErp.setText(String.valueOf(codigo));
    }

    public void setCategoria(String texto) {
        categoria.setText(texto);
    }

    public void setData(Date valor) {
        // Same pattern as LogDataGrid's registration column, formatted in the browser's time zone.
        data.setText(DateTimeFormat.getFormat("dd/MM/yyyy HH:mm:ss").format(valor));
    }

    public void setDescricao(String texto) {
        descricao.setText(texto);
    }

    public void setSugestoes(String texto) {
        sugestoes.setText(texto);
    }

    /**
     * Opens the dialog with its delete button calling the given handler.
     */
    public void showComBtnExclusao(ClickHandler handler) {
        btnExcluir.addClickHandler(handler);
        modal.show();
    }

    public void fecharModal() {
        modal.hide();
    }
}
