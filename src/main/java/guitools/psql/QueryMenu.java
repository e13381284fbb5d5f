/*
 * Builds the Query menu and sends its commands to the designer held in psql. The constructor
 * attaches this class as listener to the items it handles and seeds the join checkboxes from the
 * designer, but adds nothing to the menu; CreateEntireMenu must be called to fill it. Commands go
 * through actionPerformed, and checkbox clicks through itemStateChanged, which passes the new
 * state to the matching psql setter.
 */
package guitools.psql;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The query menu, in the menu bar or as a popup. Delete Table, Arrange, Show Table Names, Sort,
 * Group By and the automatic-join options act on the designer, and Union opens the union dialog
 * (SelQryDlg, for a query of a catalog); Add Table, Join Columns, AND and HAVING are for the
 * program that embeds the designer to handle.
 */
public class QueryMenu extends PopupMenu implements ActionListener, ItemListener {
	public MenuItem miAddTable = new MenuItem("Add Table...");
	public MenuItem miDeleteTable = new MenuItem("Delete Table");
	public MenuItem miArrange = new MenuItem("Arrange Tables");
	public CheckboxMenuItem miShowTableNames = new CheckboxMenuItem("Show Table Names");
	public MenuItem miJoinColumns = new MenuItem("Join Columns...");
	public Menu miSort = new Menu("Sort");
	public MenuItem miGroup = new MenuItem("Group By");
	public MenuItem miAnd = new MenuItem("AND Condition...");
	public MenuItem miHaving = new MenuItem("HAVING Condition...");
	public MenuItem menuUnion = new MenuItem("Union...");
	/**
	 * These two sit only in the Sort submenu, so they show up only through miSort.
	 */
	MenuItem miAscending = new MenuItem("Ascending"), miDescending = new MenuItem("Descending");
	CheckboxMenuItem miJoinOnForeignKeys = new CheckboxMenuItem("Join on Foreign Keys");
	CheckboxMenuItem miJoinOnPrimaryKey = new CheckboxMenuItem("Join on Primary Key");
	CheckboxMenuItem miJoinOnLikeName = new CheckboxMenuItem("Join on Like Names");
	private PSQL psql;

	public QueryMenu(PSQL psql) {
		super("Query");
		this.psql = psql;
		miSort.add(miAscending);
		miSort.add(miDescending);
		// miAddTable, miJoinColumns, miAnd and miHaving get no listener here, so their clicks do
		// nothing unless another listener is added.
		MenuItem[] acts = { miDeleteTable, miArrange, miAscending, miDescending, miGroup, menuUnion };
		for (int i = 0; i < acts.length; i++)
			acts[i].addActionListener(this);
		CheckboxMenuItem[] checks = { miShowTableNames, miJoinOnForeignKeys, miJoinOnPrimaryKey, miJoinOnLikeName };
		for (int i = 0; i < checks.length; i++)
			checks[i].addItemListener(this);
		// AWT's setState fires no ItemEvent, so seeding the checkboxes does not call back into
		// psql.
		setStateofJoinOptions(psql.getStateOfJoinOnForeignKeys(), psql.getStateOfJoinOnPrimaryKey(),
			psql.getStateOfJoinOnLikeName());
	}

	/**
	 * removeAll first lets the menu be rebuilt without doubling items; adding an AWT MenuItem also
	 * takes it out of any menu it was in before.
	 */
	public void CreateEntireMenu() {
		removeAll();
		MenuItem[] items = { miAddTable, miDeleteTable, miArrange, miShowTableNames, null, miJoinColumns,
			miJoinOnForeignKeys, miJoinOnPrimaryKey, miJoinOnLikeName, null, miSort, miGroup, miAnd, miHaving,
			null, menuUnion };
		for (int i = 0; i < items.length; i++) {
			// A null entry in the array marks where a separator goes.
			if (items[i] == null)
				addSeparator();
			else
				add(items[i]);
		}
	}

	/**
	 * Greys the three join options out or back in, leaving their checked state as it is.
	 */
	public void enabledJoinOptions(boolean b) {
		miJoinOnForeignKeys.setEnabled(b);
		miJoinOnPrimaryKey.setEnabled(b);
		miJoinOnLikeName.setEnabled(b);
	}

	public void setStateofJoinOptions(boolean foreignKeys, boolean primaryKey, boolean likeName) {
		miJoinOnForeignKeys.setState(foreignKeys);
		miJoinOnPrimaryKey.setState(primaryKey);
		miJoinOnLikeName.setState(likeName);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		QBE qbe = psql.getQbe();
		// Events are matched by source identity, and a source not listed is ignored.
		if (src == miDeleteTable)
			psql.delCurrentTableWindow();
		else if (src == miArrange)
			psql.getTableViewer().arrange(0);
		else if (src == miAscending || src == miDescending)
			qbe.setMarkedColumnsOrderAttrib(src == miAscending);
		else if (src == miGroup) {
			// The group-by order is updated first because CritBoxCol.paint reads the group places
			// when it draws, so the redraw below shows them and the order/group row is shown first
			// if it was hidden.
			psql.updateGroupbyVector();
			if (!qbe.isShowOrder())
				qbe.showOrderGroup(true);
			qbe.getCritBox().updateColumns();
			psql.setModified();
		} else if (src == menuUnion)
			new SelQryDlg(psql);
	}

	public void itemStateChanged(ItemEvent e) {
		// SELECTED means the checkbox is now checked, so on is its state after the click.
		boolean on = e.getStateChange() == ItemEvent.SELECTED;
		Object src = e.getSource();
		if (src == miShowTableNames)
			psql.setShowTableName(on);
		else if (src == miJoinOnForeignKeys)
			psql.setStateOfJoinOnForeignKeys(on);
		else if (src == miJoinOnPrimaryKey)
			psql.setStateOfJoinOnPrimaryKey(on);
		else if (src == miJoinOnLikeName)
			psql.setStateOfJoinOnLikeName(on);
	}
}
