/*
 * Base for log screens whose filter form shows or hides groups of inputs depending on the chosen
 * category and order type. Each integer input has a paired Column, and visibility is toggled on
 * that Column. valorVisivel reads a field only while its Column is visible, so a hidden filter
 * yields null. Subclasses fill their selects with carregarComboCategoria and
 * ComboUtil.carregarTipoPedido, then wire them with onChangeCategoriaEvent and
 * onChangeTipoPedidoEvent.
 */
package br.com.miletix.winecommerce.ui.client.comum;

import br.com.miletix.winecommerce.basic.TipoIntegracaoDto;
import br.com.miletix.winecommerce.basic.TipoPedidoFiltroEnum;
import br.com.miletix.winecommerce.ui.client.componente.filial.ComboUtil;
import br.com.miletix.winecommerce.ui.client.componente.integer.MascaraInteiros;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;

import org.gwtbootstrap3.client.ui.Column;
import org.gwtbootstrap3.extras.select.client.ui.Option;
import org.gwtbootstrap3.extras.select.client.ui.Select;

@SuppressWarnings("unused")
public abstract class AbstractLogEventos  extends Composite{
	
	@UiField
	public MascaraInteiros codProduto;
	
	@UiField  
	public Column labelCodProduto;
	
	@UiField
	public MascaraInteiros codCategoria;
	
	@UiField  
	public Column labelCodCategoria;
	
	@UiField
	public MascaraInteiros codPedidoWinthor;
	
	@UiField  
	public Column labelCodPedidoWinthor;
	
	@UiField
	public MascaraInteiros codPedidoCiashop;
	
	@UiField  
	public Column labelCodPedidoCiashop;
	
	@UiField
	public MascaraInteiros codMarketPlace;
	
	@UiField  
	public Column labelCodMarketPlace;
	
	@UiField
	public MascaraInteiros codCobranca;
	
	@UiField  
	public Column labelCodCobranca;
	
	@UiField
	public MascaraInteiros codPlanoPagamento;
	
	@UiField  
	public Column labelCodPlanoPagamento;
	
	@UiField
	public MascaraInteiros cpfCnpjCliente;
	
	@UiField  
	public Column labelCliente;
	
	@UiField
	public Select tiposPedido;
	
	@UiField  
	public Column labelTiposPedido;
	
	/**
	 * Clears the select, puts TODAS first, then adds one option per TipoIntegracaoDto. Each option
	 * shows the description as its text and holds the constant name as its value, which
	 * onChangeCategoriaEvent later parses with valueOf.
	 */
	protected void carregarComboCategoria(Select categoria) {
		categoria.clear();
		ComboUtil.addTipoDefault(categoria);
		for (TipoIntegracaoDto tipo : TipoIntegracaoDto.values()) {
			Option option = new Option();
			option.setText(tipo.getDescricao());
			option.setValue(tipo.name());
			categoria.add(option);
		}
		categoria.refresh();
	}

	/**
	 * The code typed in the field, or null when it is empty or the chosen category hides it.
	 */
	protected Long valorVisivel(Column coluna, MascaraInteiros campo) {
		// Example: a visible Column with 42 in the field gives 42L. A hidden Column gives null
		// even if the field still holds a number.
		return coluna.isVisible() && campo.getValue() != null ? Long.valueOf(campo.getValue()) : null;
	}

	/**
	 * Hides every group that the category handler can show. Hiding the order-type combo also hides
	 * the three order-code groups.
	 */
	protected void hideAllDynamicFields() {
		hideCategoria();
		hideCliente();
		hideCobranca();
		hideComboTipoPedido();
		hidePlanoPagamento();
		hideProduto();
	}
	
	protected void hideComboTipoPedido() {
		labelTiposPedido.setVisible(Boolean.FALSE);
		// Ensures no order-code group stays visible once the combo itself is hidden.
		hideAllFiltrosTipoPedido();
	}
	
	protected void showComboTipoPedido() {
		// Shows only the combo; the order-code groups stay hidden until a value change in the
		// combo reveals one.
		labelTiposPedido.setVisible(Boolean.TRUE);
	}
	
	protected void showCategoria() {
		labelCodCategoria.setVisible(Boolean.TRUE);
	}
	
	protected void hideProduto() {
		labelCodProduto.setVisible(Boolean.FALSE);
	}
	
	protected void showProduto() {
		labelCodProduto.setVisible(Boolean.TRUE);
	}
	
	protected void hideCategoria() {
		labelCodCategoria.setVisible(Boolean.FALSE);
	}
	
	protected void hidePlanoPagamento() {
		labelCodPlanoPagamento.setVisible(Boolean.FALSE);
	}
	
	protected void showPlanoPagamento() {
		labelCodPlanoPagamento.setVisible(Boolean.TRUE);
	}
	
	
	protected void hideCliente() {
		labelCliente.setVisible(Boolean.FALSE);
	}
	
	protected void showCliente() {
		labelCliente.setVisible(Boolean.TRUE);
	}
	
	protected void hideCobranca() {
		labelCodCobranca.setVisible(Boolean.FALSE);
	}
	
	protected void showCobranca() {
		labelCodCobranca.setVisible(Boolean.TRUE);
	}
	
	private void hideAllFiltrosTipoPedido() {
		labelCodPedidoWinthor.setVisible(Boolean.FALSE);
		labelCodMarketPlace.setVisible(Boolean.FALSE);
		labelCodPedidoCiashop.setVisible(Boolean.FALSE);
	}
	
	/**
	 * Registers a handler on the given order-type select. TODAS or an empty value hides all three
	 * order-code groups, and WINTHOR, CIASHOP or MARKETPLACE shows just its own group.
	 */
	protected void onChangeTipoPedidoEvent(Select tipoPedido, final String nomeTela) {
		tipoPedido.addValueChangeHandler(new ValueChangeHandler<String>() {
			
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				
				// Checked before valueOf, because neither string is an enum constant and valueOf
				// would throw IllegalArgumentException.
				if(event.getValue().equals("TODAS") || event.getValue().equals("")) {
					hideAllFiltrosTipoPedido();
				} else {
					// Values are expected to be constant names, as ComboUtil.carregarTipoPedido
					// sets them.
					TipoPedidoFiltroEnum tipoSelecionado = TipoPedidoFiltroEnum.valueOf(event.getValue());
					switch (tipoSelecionado) {
					case WINTHOR:
						labelCodPedidoWinthor.setVisible(Boolean.TRUE);
						labelCodMarketPlace.setVisible(Boolean.FALSE);
						labelCodPedidoCiashop.setVisible(Boolean.FALSE);
						break;
					case CIASHOP:
						labelCodPedidoWinthor.setVisible(Boolean.FALSE);
						labelCodMarketPlace.setVisible(Boolean.FALSE);
						labelCodPedidoCiashop.setVisible(Boolean.TRUE);
						break;
					case MARKETPLACE:
						labelCodPedidoWinthor.setVisible(Boolean.FALSE);
						labelCodMarketPlace.setVisible(Boolean.TRUE);
						labelCodPedidoCiashop.setVisible(Boolean.FALSE);
						break;
					// Any constant without its own case shows no order-code group.
					default:
						hideAllFiltrosTipoPedido();
						break;
					}
				}
			}
		});
	}
	
	/**
	 * Registers a handler on the category select. Each case hides the other groups before showing
	 * its own, so switching from one category to another never leaves the previous group visible.
	 */
	protected void onChangeCategoriaEvent(Select categoria, final String nomeTela) {
		categoria.addValueChangeHandler(new ValueChangeHandler<String>() {
			
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				
				// TODAS is the entry added by carregarComboCategoria; like the empty value, it is
				// not an enum constant and must not reach valueOf.
				if(event.getValue().equals("TODAS") || event.getValue().equals("")) {
					hideAllDynamicFields();
				} else {
					TipoIntegracaoDto categoriaSelecionada = TipoIntegracaoDto.valueOf(event.getValue());
					switch (categoriaSelecionada) {
					// PRODUTO, ESTOQUE and PRECO all filter by product code, so they run the same
					// steps.
					case PRODUTO:
						hideCategoria();
						hideComboTipoPedido();
						hideCliente();
						hidePlanoPagamento();
						hideCobranca();
						showProduto();
						break;
					case CATEGORIA:
						hideProduto();
						hideComboTipoPedido();
						hideCliente();
						hidePlanoPagamento();
						hideCobranca();
						showCategoria();
						break;
					case ESTOQUE:
						hideCategoria();
						hideComboTipoPedido();
						hideCliente();
						hidePlanoPagamento();
						hideCobranca();
						showProduto();
						break;
					// Only the order-type combo is shown here; one of its code groups appears when
					// a type is picked in that combo.
					case PEDIDO:
						hideProduto();
						hideCategoria();
						hidePlanoPagamento();
						hideCliente();
						hideCobranca();
						showComboTipoPedido();
						break;
					case PRECO:
						hideCategoria();
						hideComboTipoPedido();
						hideCliente();
						hidePlanoPagamento();
						hideCobranca();
						showProduto();
						break;
					case CLIENTE:
						hideProduto();
						hideComboTipoPedido();
						hideCategoria();
						hidePlanoPagamento();
						hideCobranca();
						// On a screen named LOG the client group stays hidden, so CLIENTE then
						// shows no group at all.
						if(!nomeTela.equals("LOG")) {
							showCliente();
						}
						break;
					case PLANOPAGAMENTO:
						hideProduto();
						hideComboTipoPedido();
						hideCategoria();
						hideCliente();
						hideCobranca();
						showPlanoPagamento();
						break;
					case COBRANCA:
						hideProduto();
						hideComboTipoPedido();
						hideCategoria();
						hideCliente();
						hidePlanoPagamento();
						showCobranca();
						break;
					// A category without its own case hides all groups, as TODAS does.
					default:
						hideAllDynamicFields();
						break;
					}
				}
			}
		});
	}
	
}
