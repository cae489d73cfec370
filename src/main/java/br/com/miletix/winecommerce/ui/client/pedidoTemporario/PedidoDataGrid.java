/*
 * Builds the table of temporary e-commerce orders: createDatagrid adds five sortable text columns
 * and then two button columns, in display order, to the grid inherited from DataGridAbstract. Rows
 * live in the inherited dataProvider, and setList hands the provider's list to the sort handler so
 * that sorting reorders what is shown. The sync and import buttons call PedidoRestClient for the
 * clicked order, then reload the whole list through listar and atualizarList so the grid matches
 * the server. Import goes one step further and calls obter to check whether the order was actually
 * marked as imported.
 */
package br.com.miletix.winecommerce.ui.client.pedidoTemporario;

import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;
import br.com.miletix.winecommerce.ui.client.WinthorCallBack;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.pedidoTemporario.rest.PedidoRestClient;

import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.ProvidesKey;

import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;

import org.fusesource.restygwt.client.Method;
import org.gwtbootstrap3.client.ui.constants.ButtonSize;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.client.ui.gwt.ButtonCell;
import org.gwtbootstrap3.extras.notify.client.constants.NotifyType;
import org.gwtbootstrap3.extras.notify.client.ui.Notify;

/**
 * The constructor adds no columns, so createDatagrid must run before the grid is displayed.
 */
final class PedidoDataGrid extends DataGridAbstract<PedidoTemporarioDto> implements Template<PedidoTemporarioDto> {
	
	private final PedidoRestClient restClient;
	private final DataGrid<PedidoTemporarioDto> dataGrid;
	/**
	 * Two spaces separate the date from the 24-hour time; only the order date column uses this
	 * pattern.
	 */
	DateTimeFormat dateFormat = DateTimeFormat.getFormat("dd/MM/yyyy  HH:mm:ss");
	
	PedidoDataGrid(PedidoRestClient pedidoRestClient) {
		super();
		handlerManager = new HandlerManager(this);
		// Uses super explicitly because this class's own getDataGrid returns the dataGrid field,
		// which is still null at this point in the constructor.
		dataGrid = super.getDataGrid();
		restClient = pedidoRestClient;
	
		
	}

	@Override
	public ListDataProvider<PedidoTemporarioDto> getDataProvider() {
		return dataProvider;
	}

	@Override
	public DataGrid<PedidoTemporarioDto> createDatagrid() {
		criarColunaNumeroPedidoEcommerce();
		criarPedidoPago();
		criarColunaPedidoImportado();
		criarColunaDtHoraRegistro();
		criarColunaCodigoFilial();
		criarColunaBtnSincronizar();
		criarColunaBtnImportar();
		return dataGrid;
	}

	@Override
	public DataGrid<PedidoTemporarioDto> getDataGrid() {
		return dataGrid;
	}

	@Override
	protected ProvidesKey<PedidoTemporarioDto> getProvidesKey() {
		// Rows are keyed by branch and e-commerce order number, so orders with the same number
		// from different branches stay separate rows.
		return new ProvidesKey<PedidoTemporarioDto>() {
			public String getKey(PedidoTemporarioDto dto) {
				// For example, branch "1" and order number 1234 give the key "1-1234".
				return dto.getFilialCodigo() + "-" + dto.getNumeroPedidoEcommerce();
			}
		};
	}
	

	
	@Override
	public void pageSize(int size) {
		
	}
	
	@Override
	public void setList(List<PedidoTemporarioDto> objetos) {
		// The sort handler gets the provider's own list rather than objetos, so reordering it
		// changes the rows the grid displays.
		dataProvider.setList(objetos);
		getSortDataHandler().setList(dataProvider.getList());
	}
	
	private void criarColunaNumeroPedidoEcommerce() {	
		TextColumn<PedidoTemporarioDto> numeroPedidoEcommerceTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return String.valueOf(dto.getNumeroPedidoEcommerce());
			}
		};

		numeroPedidoEcommerceTxtCol.setSortable(true);
		
		// Long.compare returns the sign without subtracting, so large order numbers cannot
		// overflow an int result.
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> Long.compare(ped1.getNumeroPedidoEcommerce(), ped2.getNumeroPedidoEcommerce());
		Comparator<PedidoTemporarioDto> comparadorNumeroPedidoEcommerce = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(numeroPedidoEcommerceTxtCol, comparadorNumeroPedidoEcommerce);
				
		addColumnButton(numeroPedidoEcommerceTxtCol, "N° Pedido e-commerce");		
	}
	
	private void criarPedidoPago() {

		TextColumn<PedidoTemporarioDto> pedidoPagoTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				// String.valueOf shows a null status as the text "null" instead of failing while
				// the row is rendered.
				return String.valueOf(dto.getPedidoPago());
			}
		};

		pedidoPagoTxtCol.setSortable(true);
		
		// The comparison is lexicographic and case-sensitive on the status text, so every row
		// needs a non-null status to be sortable.
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getPedidoPago().compareTo(ped2.getPedidoPago());
		Comparator<PedidoTemporarioDto> comparadorPedidoPago = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(pedidoPagoTxtCol, comparadorPedidoPago);		
		addColumnButton(pedidoPagoTxtCol, "Status Pedido");		
	}
	
	private void criarColunaPedidoImportado() {	
		
		TextColumn<PedidoTemporarioDto> pedidoImportadoTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				// The import button later treats this value as imported only when it equals "sim"
				// in any letter case.
				return dto.getImportado();
			}
		};

		pedidoImportadoTxtCol.setSortable(true);
		
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getImportado().compareTo(ped2.getImportado());
		Comparator<PedidoTemporarioDto> comparadorPedidoImportado = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(pedidoImportadoTxtCol, comparadorPedidoImportado);		
		addColumnButton(pedidoImportadoTxtCol, "Pedido Importado");	
	}
	
	private void criarColunaCodigoFilial() {
		
		TextColumn<PedidoTemporarioDto> codigoFilialTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return dto.getFilialCodigo();
			}
		};

		codigoFilialTxtCol.setSortable(true);
		
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getFilialCodigo().compareTo(ped2.getFilialCodigo());
		Comparator<PedidoTemporarioDto> comparadorCodigoFilial = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(codigoFilialTxtCol, comparadorCodigoFilial);
		
		addColumnButton(codigoFilialTxtCol, "Código Filial");
		
	}
	
	private void criarColunaDtHoraRegistro() {

		TextColumn<PedidoTemporarioDto> dtHoraRegistroTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return dateFormat.format(dto.getData());
			}
		};

		dtHoraRegistroTxtCol.setSortable(true);
		
		// Compares the Date values themselves, because sorting the formatted text would order rows
		// by day of month first.
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getData().compareTo(ped2.getData());
		Comparator<PedidoTemporarioDto> comparadorDtHoraRegistro = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(dtHoraRegistroTxtCol, comparadorDtHoraRegistro);
		
		addColumnButton(dtHoraRegistroTxtCol, "Data do Pedido");		
	}
	
	/**
	 * Wraps a BiFunction so that each column can pass its comparison as a lambda; the Integer
	 * result is unboxed for compare.
	 */
	private Comparator<PedidoTemporarioDto> definirComparatorColunas(BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao) {
		return new Comparator<PedidoTemporarioDto>() {
				
			@Override
			public int compare(PedidoTemporarioDto pedido1, PedidoTemporarioDto pedido2) {
				return comparacao.apply(pedido1, pedido2);
			}
				
		};
	}
	
	private void criarColunaBtnSincronizar() {
		ButtonCell buttonCell = new ButtonCell(IconType.REFRESH, ButtonType.INFO, ButtonSize.DEFAULT);
		Column<PedidoTemporarioDto, String> column = new Column<PedidoTemporarioDto, String>(buttonCell) {
			@Override
			public String getValue(PedidoTemporarioDto object) {
				// The value is empty, so the button is described only by the icon, type and size
				// given to its cell.
				return "";
			}
		};

		column.setFieldUpdater(new FieldUpdater<PedidoTemporarioDto, String>() {
			@Override
			public void update(int index, PedidoTemporarioDto dto, String value) {
				// Syncs the clicked row's order and reloads the full list before notifying;
				// failures go to the default onFailure of WinthorCallBack.
				restClient.sincronizar(dto.getNumeroPedidoEcommerce(), dto.getFilialCodigo(), new WinthorCallBack<Void>() {

					@Override
					public void onSuccess(Method method, Void response) {
						updateGrid();
						Notify.notify("O pedido foi sincronizado.", NotifyType.INFO);
					} 
				});
			}
		});
		addColumnButton(column, "Sincronizar");
	}
	
	private void criarColunaBtnImportar() {
		
		ButtonCell buttonCell = new ButtonCell(IconType.CHECK, ButtonType.INFO, ButtonSize.DEFAULT);
		Column<PedidoTemporarioDto, String> column = new Column<PedidoTemporarioDto, String>(buttonCell) {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				
				// A single ButtonCell serves every row, and getValue runs per row while rendering,
				// so the flag starts disabled and is switched on unless the status is CANCELADO or
				// RESERVADO in any case, for example "Cancelado".
				buttonCell.setEnabled(false);
				
				if(!dto.getPedidoPago().equalsIgnoreCase("CANCELADO") && !dto.getPedidoPago().equalsIgnoreCase("RESERVADO")) {
					
					buttonCell.setEnabled(true);
				}
				return "";
			}
		};

		column.setFieldUpdater(new FieldUpdater<PedidoTemporarioDto, String>() {
			@Override
			public void update(int index, PedidoTemporarioDto dto, String value) {
				
				// The shared cell only holds the state of the last rendered row, so check the clicked order itself
				if(!dto.getPedidoPago().equalsIgnoreCase("CANCELADO") && !dto.getPedidoPago().equalsIgnoreCase("RESERVADO")) {
					
					// Import returns no body, so on success the grid is reloaded and the same
					// order is fetched again to read its importado flag.
					restClient.importar(dto.getNumeroPedidoEcommerce(), dto.getFilialCodigo(),new WinthorCallBack<Void>() {

						@Override
						public void onSuccess(Method method, Void response) {
							updateGrid();
							restClient.obter(dto.getNumeroPedidoEcommerce(), dto.getFilialCodigo(), new WinthorCallBack<PedidoTemporarioDto>() {
								
								@Override
								public void onSuccess(Method method, PedidoTemporarioDto response) {
									
									// Any letter case counts, so "SIM" is reported as imported,
									// and any other value, including an empty one, gives the
									// warning.
									if(response.getImportado().equalsIgnoreCase("sim")) {
										Notify.notify("O pedido  foi importado.", NotifyType.INFO);
									} else {
										Notify.notify(" O pedido não foi importado.", NotifyType.WARNING);
										
									}
									
								}
							});
							
						}
							// Shows both warnings first and then still runs the default failure
							// handling; failures of the follow-up obter call use the default
							// handling only.
							@Override
							public void onFailure(Method method, Throwable exception) {
								Notify.notify("Houveram erros ao importar pedidos.", NotifyType.WARNING); 
								Notify.notify("Verifique a tela de pendências e/ou logs para maiores informações", NotifyType.WARNING);
								WinthorCallBack.super.onFailure(method, exception);
							}
						
					});
					
				} // Fim if 
				
			}// FIM LOGICA UPDATE
		});
		addColumnButton(column, "Importar");
	}

	
	/**
	 * Fetches every order again and replaces the grid rows through the inherited atualizarList;
	 * both button actions call this after a successful request.
	 */
	private void updateGrid() {
		restClient.listar(new WinthorCallBack<List<PedidoTemporarioDto>>() {

			@Override
			public void onSuccess(Method method, List<PedidoTemporarioDto> response) {
				atualizarList(response);
			}


			@Override
			public void onFailure(Method method, Throwable exception) {
				WinthorCallBack.super.onFailure(method, exception);
			}
		});
	}
}
