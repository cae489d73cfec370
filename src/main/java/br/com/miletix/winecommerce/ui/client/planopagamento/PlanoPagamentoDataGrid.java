/*
 * Builds the cell table that lists payment-plan mappings between WinThor and the e-commerce store,
 * one row per PlanoPagamentoIntegracaoDto keyed by its id. createDatagrid adds four sortable text
 * columns and a delete-button column, then returns the grid. setList fills the grid with rows that
 * those columns can sort. Clicking a row's delete button fires a DeleteEvent carrying that row's
 * DTO to the handler given to the constructor, and that handler decides what deleting means.
 */
package br.com.miletix.winecommerce.ui.client.planopagamento;

import br.com.miletix.winecommerce.basic.PlanoPagamentoIntegracaoDto;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.DataGridAbstract;
import br.com.miletix.winecommerce.ui.client.componente.datagrid.Template;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEvent;
import br.com.miletix.winecommerce.ui.client.componente.event.DeleteEventHandler;

import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.view.client.ProvidesKey;

import java.util.Comparator;
import java.util.List;

import org.gwtbootstrap3.client.ui.constants.ButtonSize;
import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.client.ui.gwt.ButtonCell;

public class PlanoPagamentoDataGrid extends DataGridAbstract<PlanoPagamentoIntegracaoDto> implements Template<PlanoPagamentoIntegracaoDto> {

	/**
	 * The manager is created with this grid as the event source before the handler is added, so
	 * the DeleteEvent fired from the delete-button column has a handler to reach.
	 */
	public PlanoPagamentoDataGrid(DeleteEventHandler<PlanoPagamentoIntegracaoDto> handler) {
		handlerManager = new HandlerManager(this);
		addHandler(handler);
	}

	@Override
	public DataGrid<PlanoPagamentoIntegracaoDto> createDatagrid() {
		// Columns are shown in the order they are added, so this sequence fixes the left-to-right
		// layout, with the delete button last.
		colunaId();
		colunaDescricaoPlpagWinthor();
		colunaDescricaoPlpagEcommerce();
		colunaCodigoFilial();
		colunaBtnExclusao();
		return getDataGrid();
	}

	@Override
	protected ProvidesKey<PlanoPagamentoIntegracaoDto> getProvidesKey() {
		return new ProvidesKey<PlanoPagamentoIntegracaoDto>() {
			public Object getKey(PlanoPagamentoIntegracaoDto dto) {
				return dto.getId();
			}
		};
	}

	@Override
	public void setList(List<PlanoPagamentoIntegracaoDto> objetos) {
		getDataProvider().setList(objetos);
		// The sort handler is given the provider's own list, fetched after setList, rather than
		// objetos, so sorting reorders the list the grid actually draws from; refresh then redraws
		// the rows.
		getSortDataHandler().setList(getDataProvider().getList());
		getDataProvider().refresh();
	}

	private void colunaId() {
		TextColumn<PlanoPagamentoIntegracaoDto> id = new TextColumn<PlanoPagamentoIntegracaoDto>() {
			public String getValue(PlanoPagamentoIntegracaoDto object) {
				return String.valueOf(object.getId());
			}
		};

		id.setSortable(true);

		Comparator<PlanoPagamentoIntegracaoDto> comparadorId = new Comparator<PlanoPagamentoIntegracaoDto>() {
			public int compare(PlanoPagamentoIntegracaoDto o1, PlanoPagamentoIntegracaoDto o2) {
				// Ids compare as numbers, so 9 sorts before 10.
				return Integer.compare(o1.getId(), o2.getId());
			}
		};
		addColumnSortDataHandler(id, comparadorId);
		addColumn(id, "Id", 5.0);
	}
	
	private void colunaDescricaoPlpagWinthor() {
		TextColumn<PlanoPagamentoIntegracaoDto> descricao = new TextColumn<PlanoPagamentoIntegracaoDto>() {
			public String getValue(PlanoPagamentoIntegracaoDto object) {
				return object.getDescricaoWinthor();
			}
		};
		descricao.setSortable(true);

		Comparator<PlanoPagamentoIntegracaoDto> comparadorDescricao = new Comparator<PlanoPagamentoIntegracaoDto>() {
			// Both descriptions must be non-null, or sorting throws NullPointerException.
			// String.compareTo compares character codes, so the order is case-sensitive: "Boleto"
			// sorts before "a vista" because uppercase letters come before lowercase ones.
			public int compare(PlanoPagamentoIntegracaoDto o1, PlanoPagamentoIntegracaoDto o2) {
				return o1.getDescricaoWinthor().compareTo(o2.getDescricaoWinthor());
			}
		};
		addColumnSortDataHandler(descricao, comparadorDescricao);
		addColumn(descricao, "Plano pgto. WinThor", 35.0);

	}
	
	private void colunaDescricaoPlpagEcommerce() {
		TextColumn<PlanoPagamentoIntegracaoDto> descricao = new TextColumn<PlanoPagamentoIntegracaoDto>() {
			public String getValue(PlanoPagamentoIntegracaoDto object) {
				return object.getDescricaoEcommerce();
			}
		};
		descricao.setSortable(true);

		Comparator<PlanoPagamentoIntegracaoDto> comparadorDescricao = new Comparator<PlanoPagamentoIntegracaoDto>() {
			// Follows the same rules as the WinThor description column: the order is
			// case-sensitive and every description must be non-null.
			public int compare(PlanoPagamentoIntegracaoDto o1, PlanoPagamentoIntegracaoDto o2) {
				return o1.getDescricaoEcommerce().compareTo(o2.getDescricaoEcommerce());
			}
		};
		addColumnSortDataHandler(descricao, comparadorDescricao);
		addColumn(descricao, "Plano pgto e-commerce", 35.0);
		
	}
	
	private void colunaCodigoFilial() {
		TextColumn<PlanoPagamentoIntegracaoDto> filial = new TextColumn<PlanoPagamentoIntegracaoDto>() {
			public String getValue(PlanoPagamentoIntegracaoDto object) {
				return String.valueOf(object.getIdFilialEcommerce());
			}
		};
		filial.setSortable(true);
		
		Comparator<PlanoPagamentoIntegracaoDto> comparadorCodFilial = new Comparator<PlanoPagamentoIntegracaoDto>() {
			public int compare(PlanoPagamentoIntegracaoDto o1, PlanoPagamentoIntegracaoDto o2) {
				// Branch ids compare as numbers, so 3 sorts before 12.
				return Integer.compare(o1.getIdFilialEcommerce(), o2.getIdFilialEcommerce());
			}
		};
		addColumnSortDataHandler(filial, comparadorCodFilial);
		addColumn(filial, "C\u00f3d. filial", 15.0);
	}

	private void colunaBtnExclusao() {
		ButtonCell buttonCell = new ButtonCell(IconType.TRASH, ButtonType.DANGER, ButtonSize.DEFAULT);
		// getValue returns an empty string, so the button cell shows only the trash icon and
		// carries no text per row.
		Column<PlanoPagamentoIntegracaoDto, String> column = new Column<PlanoPagamentoIntegracaoDto, String>(buttonCell) {
			@Override
			public String getValue(PlanoPagamentoIntegracaoDto object) {
				return "";
			}
		};

		// The updater runs when the button is clicked. It ignores the row index and puts the DTO
		// itself in the event, so the handler works on the object rather than on its position on
		// the current page.
		column.setFieldUpdater(new FieldUpdater<PlanoPagamentoIntegracaoDto, String>() {
			public void update(int index, PlanoPagamentoIntegracaoDto object, String value) {
				fireEvent(new DeleteEvent<PlanoPagamentoIntegracaoDto>(object));
			}
		});
		addColumnButton(column, "Excluir");
	}

}
