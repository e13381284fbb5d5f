/*
 * Opens the union dialog from the query menu of a designer over report queries, and checks which
 * queries it offers, when its add and remove buttons are enabled, and what OK and Cancel leave in
 * the query's union list. Because the dialog is modal, the menu action is posted with invokeLater.
 * The test thread then finds the dialog, collects its components in layout order and posts each
 * press with invokeAndWait.
 */
package guitools.psql;

import static org.junit.Assert.*;

import guitools.AwtDriver;
import guitools.CompHolder;
import guitools.DefaultButton;
import guitools.list.SingleColList;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.sql.Types;
import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;
import jet.universe.psql.RptPsqlQuery;

import org.junit.Test;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlUnion;

/**
 * The union dialog, opened from the query menu. Being modal, it is opened by a later event and
 * then driven from the test thread.
 */
public class SelQryDlgTest {
	/**
	 * Builds a query whose columns are C0, C1, … with the given types, and registers it in the
	 * database under name so the dialog can list it.
	 */
	static RptPsqlQuery query(JetUDatabase db, String name, int... types) {
		RptPsqlQuery q = new RptPsqlQuery(db, name);
		for (int i = 0; i < types.length; i++)
			q.getSelColsVector().addElement(new PsqlSelColumn(new PsqlColumn(null, "C" + i, types[i], "", 0, 0, 0, 0, 0, "")));
		db.addQuery(new JetUQuery(name, q));
		return q;
	}

	/** Opens the dialog from the menu and returns its components in the order they are laid out. */
	static Vector open(QueryMenu menu) throws Exception {
		// Posted instead of run and waited on: a modal dialog shown from the event would block
		// until it closes.
		EventQueue.invokeLater(() -> menu.menuUnion.dispatchEvent(new ActionEvent(menu.menuUnion, ActionEvent.ACTION_PERFORMED, "")));
		Vector all = new Vector();
		collect((Container) AwtDriver.find(c -> c instanceof Dialog), all);
		return all;
	}

	/**
	 * Depth-first, with each container before its children, so nth counts components in layout
	 * order.
	 */
	static void collect(Container c, Vector all) {
		for (Component k : c.getComponents()) {
			all.addElement(k);
			if (k instanceof Container)
				collect((Container) k, all);
		}
	}

	/**
	 * Returns the n-th instance of type, counting from 0, or null if there are fewer.
	 */
	static Object nth(Vector all, Class type, int n) {
		for (Object o : all)
			if (type.isInstance(o) && n-- == 0)
				return o;
		return null;
	}

	/** Presses at (x, y) on the event thread, as a person's click does. */
	static void press(Component c, int x, int y) throws Exception {
		EventQueue.invokeAndWait(() -> QueryDesignerTest.click(c, x, y));
	}

	@Test
	public void chooseUnions() throws Exception {
		JetUDatabase db = new JetUDatabase();
		// Orders has INTEGER and VARCHAR columns. Amounts has one column and Customers has two, so
		// only Customers matches Orders' column count.
		RptPsqlQuery q = query(db, "Orders", Types.INTEGER, Types.VARCHAR);
		query(db, "Amounts", Types.DECIMAL);
		query(db, "Customers", Types.INTEGER, Types.CHAR);
		// An existing union with Old, which the dialog lists first.
		q.vUnion.addElement(new PsqlUnion("Old", false));
		PSQL psql = new PSQL(q);
		QueryMenu menu = new QueryMenu(psql);

		Vector all = open(menu);
		DefaultButton add = (DefaultButton) nth(all, DefaultButton.class, 0), remove = (DefaultButton) nth(all, DefaultButton.class, 1);
		SingleColList list = (SingleColList) nth(all, SingleColList.class, 0);
		Container tree = (Container) nth(all, CompHolder.class, 0);
		Component treeView = ((Container) tree.getComponent(0)).getComponent(0), listView = list.getComponent(0);
		// A tree row is the font height plus 4 pixels, so y = row + row / 2 falls in the middle of
		// the second row.
		int row = treeView.getFontMetrics(treeView.getFont()).getHeight() + 4, item = UnionListItem.itemHeight(list.getFont());
		// Nothing is selected yet, so both buttons are disabled.
		assertFalse(add.isEnabled() || remove.isEnabled());
		press(treeView, 30, row + row / 2); // the only compatible query, under the root
		assertTrue(add.isEnabled());
		press(add, 2, 2);
		// Once Customers is added, add is disabled again.
		assertFalse(add.isEnabled());
		press(listView, 5, 2); // Old
		assertTrue(remove.isEnabled());
		press(remove, 2, 2);
		press(listView, listView.getWidth() - 5, 2); // Customers' choice, to UNION ALL
		// The first plain Button is OK. Only Customers remains, with UNION ALL, and the designer
		// is modified.
		action((Button) nth(all, Button.class, 0)); // OK
		assertEquals(1, q.vUnion.size());
		PsqlUnion u = (PsqlUnion) q.vUnion.elementAt(0);
		assertEquals("Customers", u.getUnionQuery());
		assertTrue(u.isUnionAll());
		assertTrue(psql.isModified());

		// Reopening shows the committed list. Removing Customers and pressing Cancel leaves the
		// same union object, and isModified reads false.
		all = open(menu);
		listView = ((SingleColList) nth(all, SingleColList.class, 0)).getComponent(0);
		press(listView, 5, 2);
		press((DefaultButton) nth(all, DefaultButton.class, 1), 2, 2);
		action((Button) nth(all, Button.class, 1)); // Cancel
		assertEquals(1, q.vUnion.size());
		assertSame(u, q.vUnion.elementAt(0));
		assertFalse(psql.isModified());
	}

	static void action(Button b) throws Exception {
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "")));
		// Polls up to 100 times, 100 ms apart (about 10 seconds), until the button is no longer
		// showing, which means the dialog has closed.
		for (int i = 0; i < 100 && b.isShowing(); i++)
			Thread.sleep(100);
	}
}
