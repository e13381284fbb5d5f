package guitools.psql;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The column menu, in the menu bar or as a popup: it acts on the marked grid columns (aggregate,
 * hide, unhide, delete) and marks the hidden ones. Computed Column is for the program that embeds
 * the designer to handle.
 */
public class ColumnMenu extends PopupMenu implements ActionListener {
	public MenuItem miCreateComputedColumn = new MenuItem("Computed Column...");
	public MenuItem miHideColumn = new MenuItem("Hide Columns");
	public MenuItem miUnhideColumn = new MenuItem("Unhide Columns");
	public MenuItem miSelectHiddenColumn = new MenuItem("Select Hidden Columns");
	public MenuItem miDeleteColumn = new MenuItem("Delete Columns");
	Menu menuAggregate = new Menu("Aggregate");
	private PSQL psql;

	public ColumnMenu(PSQL psql) {
		super("Column");
		this.psql = psql;
		String[] fns = { "SUM", "AVG", "MIN", "MAX", "COUNT" };
		for (int i = 0; i < fns.length; i++)
			menuAggregate.add(new MenuItem(fns[i])).addActionListener(this);
		MenuItem[] acts = { miHideColumn, miUnhideColumn, miSelectHiddenColumn, miDeleteColumn };
		for (int i = 0; i < acts.length; i++)
			acts[i].addActionListener(this);
	}

	public void CreateEntireMenu() {
		removeAll();
		add(miCreateComputedColumn);
		add(menuAggregate);
		addSeparator();
		add(miHideColumn);
		add(miUnhideColumn);
		add(miSelectHiddenColumn);
		addSeparator();
		add(miDeleteColumn);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		QBE qbe = psql.getQbe();
		if (src == miHideColumn || src == miUnhideColumn)
			qbe.hiddenMarkedColumns(src == miHideColumn);
		else if (src == miSelectHiddenColumn)
			qbe.getCritBox().markHiddenColumns();
		else if (src == miDeleteColumn)
			qbe.deleteMarkedColumns();
		else
			qbe.setMarkedColumnsAggrAttrib(e.getActionCommand());
	}
}
