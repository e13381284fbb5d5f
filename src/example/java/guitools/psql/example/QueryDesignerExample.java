package guitools.psql.example;

import guitools.psql.PSQL;
import guitools.psql.SCPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Types;

import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * The query designer in a window with its Query and Column menus and two sample tables. Tick a
 * column's box to select it, drag a column name onto a column of the other table to join them,
 * click a grid cell to type a condition (Enter ends it), click grid column titles to mark columns
 * for the menus. Add Table brings back a deleted sample table. Below are search-condition rows;
 * Apply folds them into the AND view and shows the grid's condition text and the AND view.
 * The designed query, "Designed", belongs to a small catalog with three more queries; Query >
 * Union... lists those whose columns suit the selected ones (select CUSTOMERS.ID and NAME, say).
 */
public class QueryDesignerExample {
	static PsqlTable table(String name, String[] columns, int[] types) {
		PsqlTable t = new PsqlTable("", "", name);
		for (int i = 0; i < columns.length; i++)
			t.getColumns().addElement(new PsqlColumn(t, columns[i], types[i], "", 0, 0, 0, 0, 0, ""));
		return t;
	}

	/** Adds a catalog query selecting the table's columns at the indexes. */
	static void catalogQuery(JetUUniverse catalog, String name, PsqlTable table, int... columns) {
		RptPsqlQuery q = new RptPsqlQuery(catalog.getDatabase(), name);
		for (int i = 0; i < columns.length; i++)
			q.getSelColsVector().addElement(new PsqlSelColumn((PsqlColumn) table.getColumns().elementAt(columns[i])));
		catalog.getDatabase().addQuery(new JetUQuery(name, q));
	}

	public static void main(String[] args) {
		final Frame frame = new Frame("Query designer");
		JetUUniverse catalog = new JetUUniverse();
		JetUUniverse.SetCurrentUniverse(catalog);
		RptPsqlQuery designed = new RptPsqlQuery(catalog.getDatabase(), "Designed");
		catalog.getDatabase().addQuery(new JetUQuery("Designed", designed));
		final PSQL psql = new PSQL(designed);
		psql.setFrame(frame);
		psql.setDefaultMenus();
		final PsqlTable[] samples = {
			table("CUSTOMERS", new String[] { "ID", "NAME", "CITY" }, new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR }),
			table("ORDERS", new String[] { "ID", "CUSTOMER_ID", "AMOUNT", "ORDERED" },
				new int[] { Types.INTEGER, Types.INTEGER, Types.DECIMAL, Types.DATE }) };
		catalogQuery(catalog, "Customer names", samples[0], 0, 1);
		catalogQuery(catalog, "Customer cities", samples[0], 0, 2);
		catalogQuery(catalog, "Order amounts", samples[1], 0, 2);
		psql.setAddTableMenuItemLsn(e -> {
			for (int i = 0; i < samples.length; i++) {
				if (!psql.getPsqlTablesVector().contains(samples[i])) {
					psql.addPsqlTable(samples[i]);
					return;
				}
			}
		});
		final SCPanel scPanel = new SCPanel(psql);
		scPanel.setPreferredSize(new Dimension(800, 120));
		final Label result = new Label("Grid: / AND view:");
		Button apply = new Button("Apply");
		apply.addActionListener(e -> {
			scPanel.apply();
			result.setText("Grid: " + psql.getQbe().getConditionString(false) + " / AND view: " + psql.getAndViewString());
		});
		Panel bottom = new Panel(new BorderLayout());
		bottom.add(apply, BorderLayout.WEST);
		bottom.add(result, BorderLayout.CENTER);
		Panel south = new Panel(new BorderLayout());
		south.add(scPanel, BorderLayout.CENTER);
		south.add(bottom, BorderLayout.SOUTH);
		frame.add(psql, BorderLayout.CENTER);
		frame.add(south, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setSize(900, 650);
		frame.setVisible(true);
		psql.afterShow(false);
		for (int i = 0; i < samples.length; i++)
			psql.addPsqlTable(samples[i]);
	}
}
