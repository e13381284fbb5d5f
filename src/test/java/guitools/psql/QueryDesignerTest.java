/*
 * Drives the query designer in a real frame with synthetic mouse, action and item events, then
 * checks the query data the designer builds. The static helpers are shared with the other tests in
 * the package. edt runs a body on the event thread and rethrows its failure on the test thread.
 * open creates a shown designer and records its frame in frames, and closeFrames disposes every
 * frame recorded that way after each test. click, type and mark work out screen positions from the
 * grid's row heights and fixed offsets.
 */
package guitools.psql;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import toolkit.db.JdbcSupportInfo;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.ReloadQueryException;
import toolkit.db.query.parser.ASTQueryStatement;

/**
 * The query designer's jobs, driven under a display through the mouse events and menu items a
 * person uses.
 */
public class QueryDesignerTest {
	/**
	 * Like Runnable, but the body may throw checked exceptions, which edt passes on.
	 */
	interface Body {
		void run() throws Exception;
	}

	/**
	 * Holds the frames of every designer opened by open, so closeFrames can dispose them after
	 * each test.
	 */
	static Vector frames = new Vector();

	/** Runs the body on the event thread, as the designer's own events run. */
	static void edt(Body b) throws Exception {
		try {
			// invokeAndWait blocks until the body finishes. A checked exception is wrapped here
			// because Runnable cannot throw it, and an assertion Error passes through unwrapped.
			EventQueue.invokeAndWait(() -> {
				try {
					b.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			// Strips the wrapper added above, so the test fails with the body's own exception or
			// Error.
			Throwable c = e.getCause() instanceof RuntimeException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
			if (c instanceof Error)
				throw (Error) c;
			throw (Exception) c;
		}
	}

	@After
	public void closeFrames() throws Exception {
		// Disposal runs on the event thread, like the components' other work.
		edt(() -> {
			for (int i = 0; i < frames.size(); i++)
				((Frame) frames.elementAt(i)).dispose();
			frames.clear();
		});
	}

	/** A table whose NAME column is VARCHAR and the others INTEGER. */
	static PsqlTable table(String name, String... columns) {
		// Catalog and owner are empty, so the table is known by its plain name.
		PsqlTable t = new PsqlTable("", "", name);
		for (String c : columns)
			t.getColumns().addElement(new PsqlColumn(t, c, c.equals("NAME") ? Types.VARCHAR : Types.INTEGER, "", 0, 0, 0, 0, 0, ""));
		return t;
	}

	/** A designer with its menus, shown in a frame. */
	static PSQL open() {
		Frame f = new Frame();
		frames.addElement(f);
		PSQL p = new PSQL(new PsqlQuery());
		// The frame is set before the default menus are built. The frame is shown, afterShow is
		// called and the frame is validated before returning, so components have real sizes and
		// positions for the coordinate-based events.
		p.setFrame(f);
		p.setDefaultMenus();
		f.add(p);
		f.setSize(800, 600);
		f.setVisible(true);
		p.afterShow(false);
		f.validate();
		return p;
	}

	static void mouse(Component c, int id, int x, int y, int modifiers) {
		// A single-click event at time 0 that does not open a popup, dispatched at once on the
		// calling thread.
		c.dispatchEvent(new MouseEvent(c, id, 0, modifiers, x, y, 1, false));
	}

	static void click(Component c, int x, int y) {
		// Only press and release are sent, with no MOUSE_CLICKED event.
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, 0);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, 0);
	}

	static void fire(MenuItem mi) {
		mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
	}

	/** Clicks a grid cell, types into the editor and presses Enter. */
	static void type(CritBox cb, int col, int row, String text) {
		// y is 2 plus the heights of rows 0 through row. With 16-pixel rows and row 2, y = 2 + 48
		// = 50.
		int y = 2;
		for (int i = 0; i <= row; i++)
			y += cb.getRowHeight(i);
		click(cb.getColumn(col), 5, y);
		// After the click, the grid's first child is taken to be its text editor.
		TextField editor = (TextField) cb.getComponent(0);
		editor.setText(text);
		// An action event with the text commits the edit, as Enter does.
		editor.dispatchEvent(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, text));
	}

	/** Clicks a column's title, which marks that column alone. */
	static void mark(CritBox cb, int col) {
		// y = 5 falls in the column's title area, not in a cell.
		click(cb.getColumn(col), 5, 5);
	}

	@Test
	public void buildQuery() throws Exception {
		edt(() -> {
			PSQL p = open();
			PsqlTable customers = table("CUSTOMERS", "ID", "NAME"), orders = table("ORDERS", "ID", "CUSTOMER_ID");
			p.addPsqlTable(customers);
			p.addPsqlTable(orders);
			TableWindow cw = (TableWindow) p.getTableViewer().getComponent(0);
			TableWindow ow = (TableWindow) p.getTableViewer().getComponent(1);
			// Check-box rows are 16 pixels apart from y = 24, so these clicks select CUSTOMERS.ID
			// and CUSTOMERS.NAME, then ORDERS.CUSTOMER_ID.
			click(cw, 8, 24);
			click(cw, 8, 40);
			click(ow, 8, 40);
			CritBox cb = p.getQbe().getCritBox();
			assertEquals(3, cb.numberOfColumns());
			assertEquals("CUSTOMER_ID", ((PsqlSelColumn) p.getPsqlSelColumnsVector().elementAt(2)).getName());
			// With no condition cells typed, the condition string is empty.
			assertEquals("", p.getQbe().getConditionString(false));

			// Press on CUSTOMERS.ID, then release at a point given in cw's coordinates that lies
			// over ORDERS.CUSTOMER_ID, which joins the two columns.
			mouse(cw, MouseEvent.MOUSE_PRESSED, 60, 24, 0);
			mouse(cw, MouseEvent.MOUSE_RELEASED, ow.getX() - cw.getX() + 60, ow.getY() - cw.getY() + 40, 0);
			PsqlJoin j = (PsqlJoin) p.getPsqlJoinVector().elementAt(0);
			assertSame(customers, j.getTableFrom());
			assertSame(orders.getColumn("CUSTOMER_ID"), j.getColumnTo());

			// Rows 2 and 3 are the first two condition rows: ID = 5 and NAME smith on one row, and
			// ID > :minId on the next.
			type(cb, 0, 2, "5");
			type(cb, 1, 2, "smith");
			type(cb, 0, 3, "> :minId");
			// Bare text under a VARCHAR column becomes an equality with the text quoted.
			assertEquals("= 'smith'", ((CritBoxCol) cb.getColumn(1)).getRow(2).getText());
			assertEquals("minId", ((Parameter) p.getParameterVector().elementAt(0)).getName());
			// The parameter's value 10 replaces :minId in the condition string.
			p.setParameterVector(new Vector(Arrays.asList(new Parameter("minId", "10", false))));
			assertEquals("(((CUSTOMERS.ID = 5) AND (CUSTOMERS.NAME = 'smith')) OR (CUSTOMERS.ID > 10))",
				p.getQbe().getConditionString(false));
		});
	}

	@Test
	public void menusActOnMarkedColumnsAndTables() throws Exception {
		edt(() -> {
			PSQL p = open();
			PsqlTable customers = table("CUSTOMERS", "ID", "NAME", "CITY");
			p.addPsqlTable(customers);
			p.addPsqlTable(table("ORDERS", "AMOUNT"));
			TableWindow cw = (TableWindow) p.getTableViewer().getComponent(0);
			// Selects the ID, NAME and CITY columns at y = 24, 40 and 56, then ORDERS.AMOUNT, for
			// four grid columns in that order.
			for (int y = 24; y <= 56; y += 16)
				click(cw, 8, y);
			click(p.getTableViewer().getComponent(1), 8, 24);
			CritBox cb = p.getQbe().getCritBox();
			QueryMenu qm = p.getQueryMenu();
			ColumnMenu cm = p.getColumnMenu();
			Vector sel = p.getPsqlSelColumnsVector();
			// A newly opened designer has all three join-finding options checked.
			assertTrue(qm.miJoinOnForeignKeys.getState() && qm.miJoinOnPrimaryKey.getState() && qm.miJoinOnLikeName.getState());

			// Sort entries keep the order in which they are chosen: CITY ascending first, then ID
			// descending, with index 1.
			mark(cb, 2);
			fire(qm.miAscending);
			mark(cb, 0);
			fire(qm.miDescending);
			assertEquals(Arrays.asList(sel.elementAt(2), sel.elementAt(0)), p.getSortedSelColumn());
			assertFalse(((PsqlSelColumn) sel.elementAt(0)).isAscent());
			assertEquals(1, ((PsqlSelColumn) sel.elementAt(0)).getOrderIndex());

			mark(cb, 3);
			// The first aggregate item wraps AMOUNT in SUM and marks it an aggregate. The other
			// three columns then fill the group list, and the sort row is shown.
			fire(cm.menuAggregate.getItem(0));
			PsqlSelColumn sum = (PsqlSelColumn) sel.elementAt(3);
			assertEquals("SUM(AMOUNT)", sum.getExpressionOfCompCol());
			assertTrue(sum.isAggregateColumn());
			assertEquals(3, p.getGroupbySelColumns().size());
			assertTrue(p.getQbe().isShowOrder());

			mark(cb, 1);
			fire(cm.miHideColumn);
			mark(cb, 0);
			// Choosing the hidden column moves the mark from column 0 to hidden column 1 alone, so
			// the delete that follows removes NAME.
			fire(cm.miSelectHiddenColumn);
			assertTrue(cb.getColumn(1).isHidden() && cb.getColumn(1).isMarked() && !cb.getColumn(0).isMarked());
			fire(cm.miDeleteColumn);
			assertEquals(3, cb.numberOfColumns());
			// Deleting the grid column also clears NAME's check box, and CITY moves from group
			// place 2 to 1.
			assertNull(cw.getChecked(customers.getColumn("NAME")));
			assertEquals(1, ((PsqlSelColumn) sel.elementAt(1)).getGroupbyIndex());

			mouse(cw, MouseEvent.MOUSE_PRESSED, 60, 24, 0);
			// The release point is 180 pixels right of the press on the same row, over the ORDERS
			// window's AMOUNT row, which makes a join that deleting CUSTOMERS later removes.
			mouse(cw, MouseEvent.MOUSE_RELEASED, 180 + 60, 24, 0);
			Vector removed = new Vector();
			p.addPsqlQueryChangeListener(new PsqlQueryChangeListener() {
				public void addedColumn(PsqlSelColumn col, PSQL psql) {
				}

				public void removedColumn(PsqlSelColumn col, PSQL psql) {
				}

				public void removedJoin(JoinLine jl, PSQL psql) {
					removed.addElement(jl);
				}
			});
			// The delete-table item acts on the current table window, so it is set explicitly.
			p.getTableViewer().setCurrentTableWindow(cw);
			fire(qm.miDeleteTable);
			// Deleting CUSTOMERS removes its one join, its table and its three grid columns,
			// leaving only AMOUNT.
			assertEquals(1, removed.size());
			assertEquals(1, p.getPsqlTablesVector().size());
			assertEquals(1, cb.numberOfColumns());
			p.addPsqlTable(customers);
			// Adding a table again places its window clear of the one already shown.
			assertFalse(p.getTableViewer().getComponent(0).getBounds().intersects(p.getTableViewer().getComponent(1).getBounds()));
			qm.miShowTableNames.dispatchEvent(new ItemEvent(qm.miShowTableNames, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
			assertTrue(p.getQbe().isShowTableName());
		});
	}

	@Test
	public void searchConditionRows() throws Exception {
		edt(() -> {
			PSQL p = open();
			SCPanel scp = new SCPanel(p);
			// The row's first button stays disabled until the designer has at least one table.
			assertFalse(scp.currentRow.btn1.isEnabled());
			p.addPsqlTable(table("CUSTOMERS", "ID"));
			assertTrue(scp.currentRow.btn1.isEnabled());
			// Loading one group of one row counts as no change, so isModified stays false.
			scp.reinit(new Vector(Arrays.asList(new Vector(Arrays.asList((Object) new String[] { "C.ID", "=", "1", "OR" })))));
			assertFalse(scp.isModified());
			SCRow first = scp.currentRow;
			// The msgScp1 action sets the row's connector to OR, marks the panel modified and
			// makes a fresh current row.
			first.more.actionPerformed(new ActionEvent(first.more, 0, SCRow.msgScp1));
			assertEquals("OR", first.more.getText());
			assertTrue(scp.isModified());
			// The operator is left as set, and the applied text shows "=". The msgScp3 action then
			// closes the group, so the next row starts a new group joined by AND.
			scp.currentRow.exp1.setText("C.NAME");
			scp.currentRow.exp2.setText("'x'");
			scp.currentRow.more.actionPerformed(new ActionEvent(scp.currentRow.more, 0, SCRow.msgScp3));
			scp.currentRow.exp1.setText("C.ID");
			scp.currentRow.op.setText(">");
			scp.currentRow.exp2.setText("5");
			scp.apply();
			assertEquals("( C.ID = 1 OR C.NAME = 'x' ) AND ( C.ID > 5 )", p.getAndViewString());
			// After the msgScp2 action on the current row, the applied result no longer holds the
			// C.ID > 5 group. The AND expression is put before the groups.
			scp.currentRow.more.actionPerformed(new ActionEvent(scp.currentRow.more, 0, SCRow.msgScp2));
			p.updateAndExpression("A=1");
			scp.apply();
			assertEquals("A=1 AND ( C.ID = 1 OR C.NAME = 'x' ) ", p.getAndViewString());
		});
	}

	@Test
	public void qualifiedNames() throws Exception {
		edt(() -> {
			PSQL p = new PSQL(new PsqlQuery());
			PsqlTable t = new PsqlTable("sales", "dbo", "order items");
			// By default the result has neither qualifier nor owner: just the name in double
			// quotes.
			assertEquals("\"order items\"", p.getQualifiedTableName(t));
			p.setSqlSupportInfo(new JdbcSupportInfo() {
				{
					supportQualifier = true;
				}
			});
			// With qualifiers on and the default settings, the qualifier comes first and the parts
			// are joined by dots.
			assertEquals("sales.dbo.\"order items\"", p.getQualifiedTableName(t));
			p.setSqlSupportInfo(new JdbcSupportInfo() {
				{
					supportQualifier = true;
					qualifierAtStart = false;
					qualifierAtEnd = true;
					qualifierSeparator = "@";
					quoteChar = "`";
				}
			});
			// A qualifier at the end follows the name after the "@" separator, and the name is
			// quoted with the backquote.
			assertEquals("dbo.`order items`@sales", p.getQualifiedTableName(t));
			p.setSqlSupportInfo(new JdbcSupportInfo() {
				{
					supportOwner = false;
				}
			});
			// Turning owners off drops dbo as well. Qualifiers were never switched on in this
			// instance.
			assertEquals("\"order items\"", p.getQualifiedTableName(t));
			// A qualifier of only whitespace yields an empty part.
			assertEquals("", p.getQualifierPart(" "));
		});
	}

	@Test
	public void reloadFromParsedStatement() throws Exception {
		edt(() -> {
			PSQL p = open();
			ASTQueryStatement st = new ASTQueryStatement();
			PsqlTable orders = table("ORDERS", "ID", "CUSTOMER_ID", "AMOUNT");
			orders.setCorrelationName("o");
			// Select items are {table, column}, or {null, expression} for a computed item. Join
			// entries are {table, column, operator, correlation name, column}, and order-by
			// entries add a direction.
			st.tables.addAll(Arrays.asList(table("CUSTOMERS", "ID", "NAME"), orders));
			st.selectList.add(new String[] { "CUSTOMERS", "NAME" });
			st.selectList.add(new String[] { null, "SUM(o.AMOUNT)" });
			st.joins.add(new String[] { "CUSTOMERS", "ID", "=", "o", "CUSTOMER_ID" });
			st.where.addAll(Arrays.asList("", "CUSTOMERS.NAME", "like", "'A%'"));
			st.groupBy.add(new String[] { "CUSTOMERS", "NAME" });
			st.orderBy.add(new String[] { "CUSTOMERS", "NAME", "DESC" });
			// The reload rebuilds the windows, the join, the two grid columns, the AND view from
			// the where tokens, one group entry and the sort settings.
			p.reloadFromQueryTree(st);
			assertEquals(2, p.getTableViewer().getComponentCount());
			assertEquals(1, p.getPsqlJoinVector().size());
			assertEquals(2, p.getQbe().getCritBox().numberOfColumns());
			assertEquals("CUSTOMERS.NAME like 'A%'", p.getAndViewString());
			assertTrue(((PsqlSelColumn) p.getPsqlSelColumnsVector().elementAt(1)).isAggregateColumn());
			assertTrue(p.getQbe().isShowOrder() && p.getQbe().isShowTableName());
			assertEquals(1, p.getGroupbySelColumns().size());

			// With an order-by on o.AMOUNT, a column outside the select list, the reload throws
			// ReloadQueryException, and the two selected columns from the earlier reload remain.
			st.orderBy.add(new String[] { "o", "AMOUNT", "ASC" });
			try {
				p.reloadFromQueryTree(st);
				fail();
			} catch (ReloadQueryException e) {
				assertEquals(2, p.getPsqlSelColumnsVector().size());
			}
		});
	}

	@Test
	public void splitView() throws Exception {
		edt(() -> {
			PSQL p = open();
			SplitLayout sl = p.getSplitLayout();
			int y = sl.iSPBarYPos;
			// Presses 2 pixels inside the split bar and drags it 50 pixels down.
			mouse(p, MouseEvent.MOUSE_PRESSED, 100, y + 2, 0);
			mouse(p, MouseEvent.MOUSE_DRAGGED, 100, y + 52, 0);
			mouse(p, MouseEvent.MOUSE_RELEASED, 100, y + 52, 0);
			assertEquals(y + 52, sl.iSPBarYPos);
			TableViewer tv = p.getTableViewer();
			QBE qbe = p.getQbe();
			// The table viewer ends at the bar, and the grid starts BAR_HEIGHT below it.
			assertEquals(y + 52, tv.getY() + tv.getHeight());
			assertEquals(y + 52 + SplitLayout.BAR_HEIGHT, qbe.getY());
			// VIEW_QBE gives the grid the full height, hides the viewer and stops the bar from
			// taking presses.
			p.setViewOption(PSQL.VIEW_QBE);
			assertEquals(p.getHeight(), qbe.getHeight());
			assertFalse(tv.isVisible() || sl.isOnSplitBar(100, y + 54));
			p.setViewOption(PSQL.VIEW_TBV);
			assertEquals(p.getHeight(), tv.getHeight());
			assertFalse(qbe.isVisible());
			// VIEW_ALL brings back the dragged bar position, not a default one.
			p.setViewOption(PSQL.VIEW_ALL);
			assertTrue(qbe.isVisible() && sl.isOnSplitBar(100, y + 54));
			assertEquals(y + 52, tv.getHeight());
		});
	}
}
