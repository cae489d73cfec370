/*
 * Builds the cell table for store orders. createDatagrid adds a multi-selection checkbox column
 * followed by five sortable text columns, each with its own comparator, and returns the grid taken
 * from the superclass in the constructor. Selection is keyed by the e-commerce order number, so
 * two rows with the same number count as one selected item. setList loads rows into the shared
 * data provider and hands that provider's list to the sort handler. createDatagrid must run before
 * the selection accessors, because it creates the selection model.
 */
package br.com.miletix.winecommerce.ui.client.pedidoLoja;

import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.pedidoTemporario.rest.PedidoRestClient;

import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.ProvidesKey;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

final class PedidoLojaDataGrid extends DataGridAbstract<PedidoTemporarioDto> implements Template<PedidoTemporarioDto>{

	/**
	 * Taken from the superclass once in the constructor, so createDatagrid and getDataGrid return
	 * the same object.
	 */
	private final DataGrid<PedidoTemporarioDto> dataGrid;
	
	/**
	 * Stays null until createDatagrid runs criarColunaCheckBox, so getLinhasSelecionadas and
	 * clearLinhasSelecionadas need that call first.
	 */
	private MultiSelectionModel<PedidoTemporarioDto> selecaoCheckBox;
	
	/**
	 * Renders the order date as day/month/year, then two spaces, then 24-hour time.
	 */
	DateTimeFormat dateFormat = DateTimeFormat.getFormat("dd/MM/yyyy  HH:mm:ss");
	
	PedidoLojaDataGrid(PedidoRestClient pedidoRestClient) {
		// The handler manager uses this grid as its event source, and the grid is cached here. No
		// columns exist until createDatagrid is called.
		this.handlerManager = new HandlerManager(this);
		this.dataGrid = super.getDataGrid();
	}

	@Override
	public ListDataProvider<PedidoTemporarioDto> getDataProvider() {
		return dataProvider;
	}

	@Override
	public DataGrid<PedidoTemporarioDto> createDatagrid() {
		// Columns appear left to right in the order of these calls, with the checkbox column
		// first.
		criarColunaCheckBox();
		criarColunaNumeroPedidoEcommerce();
		criarPedidoPago();
		criarColunaPedidoSincronizado();
		criarColunaDtHoraRegistro();
		criarColunaCodigoFilial();
		return this.dataGrid;
	}	
	
	@Override
	public DataGrid<PedidoTemporarioDto> getDataGrid() {
		return dataGrid;
	}
	
	@Override
	protected ProvidesKey<PedidoTemporarioDto> getProvidesKey() {
		return new ProvidesKey<PedidoTemporarioDto>() {
			
			@Override
			public Long getKey(PedidoTemporarioDto dto) {
				// The order number is the row identity for selection, so DTOs sharing a number are
				// selected and deselected together.
				return dto.getNumeroPedidoEcommerce();
			}
		};
	}
	
	@Override
	public void setList(List<PedidoTemporarioDto> objetos) {
		dataProvider.setList(objetos);
		// The sort handler gets the provider's list, not the raw argument, so a sort made through
		// it reorders the rows the grid displays.
		getSortDataHandler().setList(dataProvider.getList());
	}
	
	@Override
	public void pageSize(int size) {
		
	}
	
	private void criarColunaCheckBox() {
		// Uses the same order-number key as the grid.
		selecaoCheckBox = new MultiSelectionModel<PedidoTemporarioDto>(getProvidesKey());
		// With the checkbox manager, selection changes through the checkbox column rather than
		// through a click anywhere in the row.
		this.dataGrid.setSelectionModel(selecaoCheckBox, DefaultSelectionEventManager.<PedidoTemporarioDto>createCheckboxManager());

		Header<Boolean> checkboxHeader = new Header<Boolean>(new CheckboxCell()) {
			 @Override
			 public  Boolean getValue() {
				 // The header value is always false, so the header box is redrawn unchecked and
				 // acts as a toggle for each click.
				 return false;
			 }
		};

		// Marca ou desmarca todas as linhas visíveis
		checkboxHeader.setUpdater(new ValueUpdater<Boolean>() {
			@Override
			public void update(Boolean value) {
				// Only items on the current page are affected. For example, with 50 rows and 20
				// visible, checking the header selects just those 20.
				dataGrid.getVisibleItems().forEach(dto -> selecaoCheckBox.setSelected(dto, value));
			}
		});
		
		// The arguments mean the cell depends on selection but leaves handling it to the selection
		// event manager.
		Column<PedidoTemporarioDto, Boolean> checkColumn = new Column<PedidoTemporarioDto, Boolean>(new CheckboxCell(true, false)) {
			@Override
			public Boolean getValue(PedidoTemporarioDto dto) {
				// The checkbox mirrors the selection model, so it redraws correctly after a sort
				// or page change.
				return selecaoCheckBox.isSelected(dto);
			}
		};
		
		dataGrid.addColumn(checkColumn, checkboxHeader);
		dataGrid.setColumnWidth(checkColumn, 20.0, Style.Unit.PX);
	}
	
	public Set<PedidoTemporarioDto> getLinhasSelecionadas() {
		// This set is what PedidoLojaView sends for synchronization.
		return selecaoCheckBox.getSelectedSet();
	}
	
	public void clearLinhasSelecionadas() {
		selecaoCheckBox.clear();
	}
	
	private void criarColunaNumeroPedidoEcommerce() {
		TextColumn<PedidoTemporarioDto> numeroPedidoEcommerceTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return String.valueOf(dto.getNumeroPedidoEcommerce());
			}
		};
		numeroPedidoEcommerceTxtCol.setSortable(true);
		
		// Compares numerically, so order 9 sorts before 10, whereas comparing the displayed text
		// would put "10" first.
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> Long.compare(ped1.getNumeroPedidoEcommerce(), ped2.getNumeroPedidoEcommerce());
		
		Comparator<PedidoTemporarioDto> comparadorNumeroPedidoEcommerce = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(numeroPedidoEcommerceTxtCol, comparadorNumeroPedidoEcommerce);
		
		addColumnButton(numeroPedidoEcommerceTxtCol, "Pedido e-commerce");
	}

	private void criarPedidoPago() {
		TextColumn<PedidoTemporarioDto> pedidoPagoTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return String.valueOf(dto.getPedidoPago());
			}
		};
		pedidoPagoTxtCol.setSortable(true);
		
		// Uses the natural order of the paid value, so every row needs a non-null one.
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getPedidoPago().compareTo(ped2.getPedidoPago());
		
		Comparator<PedidoTemporarioDto> comparadorPedidoPago = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(pedidoPagoTxtCol, comparadorPedidoPago);
		
		addColumnButton(pedidoPagoTxtCol, "Situação CIASHOP");
	}
	
	private void criarColunaPedidoSincronizado() {
		TextColumn<PedidoTemporarioDto> pedidoSincronizadoTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return dto.getPedidoSincronizado();
			}
		};
		pedidoSincronizadoTxtCol.setSortable(true);
		
		// Compares the synchronization status text lexicographically and expects it to be
		// non-null.
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getPedidoSincronizado().compareTo(ped2.getPedidoSincronizado());
		
		Comparator<PedidoTemporarioDto> comparadorPedidoSincronizado = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(pedidoSincronizadoTxtCol, comparadorPedidoSincronizado);
		
		addColumnButton(pedidoSincronizadoTxtCol, "Situação WinThor");
	}
	
	private void criarColunaCodigoFilial() {
		TextColumn<PedidoTemporarioDto> codigoFilialTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return dto.getFilialCodigo();
			}
		};
		codigoFilialTxtCol.setSortable(true);

		// The branch code is compared as text, so "10" sorts before "9".
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getFilialCodigo().compareTo(ped2.getFilialCodigo());
		
		Comparator<PedidoTemporarioDto> comparadorCodigoFilial= definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(codigoFilialTxtCol, comparadorCodigoFilial);
		
		addColumnButton(codigoFilialTxtCol, "Código da filial");
	}
	
	private void criarColunaDtHoraRegistro() {
		TextColumn<PedidoTemporarioDto> dtHoraRegistroTxtCol = new TextColumn<PedidoTemporarioDto>() {
			@Override
			public String getValue(PedidoTemporarioDto dto) {
				return dateFormat.format(dto.getData());
			}
		};
		dtHoraRegistroTxtCol.setSortable(true);
		
		// Sorts by the date value itself, not by the formatted text, which would order by day
		// first and mix months.
		BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao = (ped1, ped2) -> ped1.getData().compareTo(ped2.getData());
		
		Comparator<PedidoTemporarioDto> comparadorDtHoraRegistro = definirComparatorColunas(comparacao);
		
		addColumnSortDataHandler(dtHoraRegistroTxtCol, comparadorDtHoraRegistro);
		
		addColumnButton(dtHoraRegistroTxtCol, "Data do pedido");
	}
	
	/**
	 * Adapts a BiFunction to a Comparator, unboxing its Integer result for the sort handler.
	 */
	private Comparator<PedidoTemporarioDto> definirComparatorColunas(BiFunction<PedidoTemporarioDto, PedidoTemporarioDto, Integer> comparacao){
		
		return new Comparator<PedidoTemporarioDto>() {
			
			@Override
			public int compare(PedidoTemporarioDto pedido1,PedidoTemporarioDto pedido2) {
				
				return comparacao.apply(pedido1,pedido2);
			}
		};
	}
	
}
