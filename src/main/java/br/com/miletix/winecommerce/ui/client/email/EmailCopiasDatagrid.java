/*
 * Keeps an editable list of strings, shown under an E-mail column, in a CellTable with ten rows
 * per page and a delete button on each row. A ListDataProvider holds the strings and pushes them
 * to the table. Each mutator flushes the provider so the table updates at once rather than at the
 * end of the event loop. The panel's root element is a plain div that holds the table.
 */
package br.com.miletix.winecommerce.ui.client.email;

import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.ListDataProvider;

import java.util.ArrayList;
import java.util.List;

import org.gwtbootstrap3.client.ui.constants.ButtonType;
import org.gwtbootstrap3.client.ui.constants.IconType;
import org.gwtbootstrap3.client.ui.gwt.ButtonCell;
import org.gwtbootstrap3.client.ui.gwt.CellTable;

public class EmailCopiasDatagrid extends ComplexPanel {

    private CellTable<String>                 cellTable         = new CellTable<String>(10);
    private SimplePager                       cellTablePager    = new SimplePager();
    private ListDataProvider<String> cellTableProvider = new ListDataProvider<String>();

    public EmailCopiasDatagrid()
    {
        // The div must exist before add runs, because add attaches children to getElement().
        super.setElement(Document.get().createDivElement());
        add(cellTable);
        init(cellTable, cellTablePager, cellTableProvider);
    }

    public void add(Widget w)
    {
        Element element = getElement();
        // Appends the widget's element to the root div through ComplexPanel's add(Widget,
        // Element).
        add(w, element);
    }

    private void init(CellTable<String> grid, SimplePager pager, ListDataProvider<String> data)
    {
        addEmail(grid);
        addButtonDelete(grid);
        // The pager and the provider both bind to the same table, which has a page size of 10.
        pager.setDisplay(grid);
        data.addDataDisplay(grid);
    }

    private void addButtonDelete(CellTable<String> grid)
    {
        Column<String, String> colunaExclusao = new Column<String, String>(new ButtonCell(ButtonType.DANGER, IconType.TRASH)) {

            @Override
            public String getValue(String object)
            {
                return "";
            }

        };

        colunaExclusao.setFieldUpdater(new FieldUpdater<String, String>() {

            @Override
            public void update(int index, String object, String value)
            {
                // Removes by value, so when strings are duplicated the first equal entry is
                // removed, which may not be the row that was clicked; the remaining text is the
                // same either way.
                cellTableProvider.getList().remove(object);
                cellTableProvider.flush();
            }

        });

        grid.addColumn(colunaExclusao, "Excluir");
    }

    private void addEmail(CellTable<String> grid)
    {
        TextColumn<String> email = new TextColumn<String>() {
            @Override
            public String getValue(String object)
            {
                return object;
            }

        };
        email.setSortable(true);
        grid.addColumn(email, "E-mail");
    }

    public void setList(List<String> itens)
    {
        // Appends to the current rows rather than replacing them, so call clear first to replace
        // the list.
        cellTableProvider.getList().addAll(itens);

        cellTableProvider.flush();
    }

    public void addItem(String itens)
    {
        cellTableProvider.getList().add(itens);

        cellTableProvider.flush();
    }

    public List<String> getList()
    {
        // Returns the provider's live list, so changes made through it show in the table.
        return cellTableProvider.getList();
    }

    public void clear()
    {
        // Replaces the list with a new empty one rather than emptying the current list, and flush
        // pushes the empty state to the table right away.
        cellTableProvider.setList(new ArrayList<String>());
        cellTableProvider.flush();
    }

}
