/*
 * Fills bootstrap-select combos. Branches come from a REST call, and order types come from
 * TipoPedidoFiltroEnum behind a leading TODAS entry. Each fill clears the select, adds the options
 * and then calls refresh, so the rendered picker shows the new list.
 */
package br.com.miletix.winecommerce.ui.client.componente.filial;

import br.com.miletix.winecommerce.basic.FilialDto;
import br.com.miletix.winecommerce.basic.TipoPedidoFiltroEnum;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.filial.rest.FilialRestClient;

import com.google.gwt.core.client.GWT;

import java.util.List;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

public class ComboUtil {

	private static FilialRestClient filialRestClient = GWT.create(FilialRestClient.class);
	
	public static void carregarFiliais(final Select filiais) {
		// The call is asynchronous: the select is cleared and filled only when the response
		// arrives, so it keeps its old options until then.
		filialRestClient.listar(new WinthorCallBack<List<FilialDto>>() {
			@Override
			public void onSuccess(Method method, List<FilialDto> response) {
				filiais.clear();
				response.forEach(dto -> addFilial(dto, filiais));
				filiais.refresh();
			}
		});
	}
	
	private static void addFilial(FilialDto dto, Select filiais) {
		Option option = new Option();
		// The branch code becomes the option's search token and also leads its text, ahead of the
		// company name.
		option.setTokens(dto.getCodigo());
		option.setText(dto.getCodigo() +" - "+dto.getRazaosocial());
		filiais.add(option);
	}
	
	/**
	 * Clears the select first, so TODAS is always its only and first option when this returns.
	 */
	public static void addTipoDefault(Select field) {
		field.clear();
		Option option = new Option();
		option.setValue("TODAS");
		option.setText("TODAS");
		field.add(option);
	}
	
	public static void carregarTipoPedido(Select tiposPedido) {
		tiposPedido.clear();
		addTipoDefault(tiposPedido);
		for(TipoPedidoFiltroEnum tipo : TipoPedidoFiltroEnum.values()) {
			Option option = new Option();
			option.setValue(tipo.name());
			option.setText(tipo.name());
			tiposPedido.add(option);
		}
		// Without refresh the bootstrap-select picker would keep showing its old list.
		tiposPedido.refresh();
	}
	
}
