package guitools.psql;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlTable;

/**
 * The search-condition panel of a query designer: groups (SCGroup) of condition rows (SCRow),
 * each an expression, an operator, an expression and a connector, laid out row under row in rowPanel
 * with a gap between groups. The connector list also inserts a row after the row, deletes the
 * row, or starts a new group after the row's group. A "..." button offers the designer's columns
 * for its expression; the buttons are enabled while the designer has tables. apply() hands the
 * conditions to the designer, whose AND view shows them.
 */
public class SCPanel extends Panel implements ActionListener, ItemListener, PsqlStateChangeListener, LayoutManager {
	private static final int ROW_HEIGHT = 24, BUTTON_WIDTH = 24, COMBO_WIDTH = 110, GROUP_GAP = 8;
	/** Holds the components of the rows. */
	public Container rowPanel = new Panel(this);
	/** The current group. */
	public SCGroup currentGroup = null;
	/** The current row. */
	public SCRow currentRow = null;
	/** Set when a condition has changed since reinit. */
	public boolean modified = false;
	private PSQL psql;
	private Vector groups = new Vector();
	private String lastConnector = SCRow.andOp;
	private boolean buttonsEnabled;
	private PopupMenu columnMenu = new PopupMenu();
	private Hashtable pickColumns = new Hashtable();
	private SCRow pickRow = null;
	private TextField pickField = null;

	/**
	 * Registers with the designer and shows its search-condition groups.
	 */
	public SCPanel(PSQL psql) {
		this.psql = psql;
		setLayout(new BorderLayout());
		ScrollPane sp = new ScrollPane();
		sp.add(rowPanel);
		add(sp, BorderLayout.CENTER);
		add(columnMenu);
		buttonsEnabled = psql.getPsqlTablesVector().size() > 0;
		psql.setSCPanel(this);
		psql.addPsqlStateChangeListener(this);
		reinit(psql.getSearchConditionGroups());
	}

	private Vector allRows() {
		Vector v = new Vector();
		for (int i = 0; i < groups.size(); i++)
			v.addAll(((SCGroup) groups.elementAt(i)).rows);
		return v;
	}

	private SCRow addRow(SCGroup g, int at, String[] r) {
		SCRow row = new SCRow(this, g, r);
		row.btn1.setEnabled(buttonsEnabled);
		row.btn2.setEnabled(buttonsEnabled);
		g.rows.insertElementAt(row, at);
		return row;
	}

	private SCGroup addGroup(int at) {
		SCGroup g = new SCGroup();
		groups.insertElementAt(g, at);
		return g;
	}

	/**
	 * Replaces the rows by those of the groups: Vectors of String[] {left, operator, right,
	 * connector}. Null or no groups give one empty row. Clears the modified flag.
	 */
	public void reinit(Vector grps) {
		Vector old = allRows();
		for (int i = 0; i < old.size(); i++) {
			((SCRow) old.elementAt(i)).remove();
			((SCRow) old.elementAt(i)).clearMem();
		}
		groups.removeAllElements();
		for (int i = 0; grps != null && i < grps.size(); i++) {
			Vector rows = (Vector) grps.elementAt(i);
			SCGroup g = rows.isEmpty() ? null : addGroup(groups.size());
			for (int j = 0; j < rows.size(); j++)
				addRow(g, j, (String[]) rows.elementAt(j));
		}
		if (groups.isEmpty())
			addRow(addGroup(0), 0, null);
		setFirstCurrent();
		modified = false;
	}

	private void setFirstCurrent() {
		currentGroup = (SCGroup) groups.firstElement();
		currentRow = (SCRow) currentGroup.rows.firstElement();
		rowPanel.invalidate();
		validate();
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * The rows as groups, in the form reinit takes.
	 */
	public Vector getSearchConditionGroups() {
		Vector v = new Vector();
		for (int i = 0; i < groups.size(); i++) {
			Vector rows = ((SCGroup) groups.elementAt(i)).rows, g = new Vector();
			for (int j = 0; j < rows.size(); j++) {
				SCRow r = (SCRow) rows.elementAt(j);
				g.addElement(new String[] { r.exp1.getText(), r.op.getText(), r.exp2.getText(), r.more.getText() });
			}
			v.addElement(g);
		}
		return v;
	}

	/**
	 * Hands the conditions to the designer and refreshes its AND view.
	 */
	public void apply() {
		psql.setSearchConditionGroups(getSearchConditionGroups());
		psql.updateAndExpression(psql.getAndExpressionString());
	}

	/**
	 * Acts on the connector list's insert, delete and new-group items, then puts the connector
	 * back to what it was.
	 */
	public void itemStateChanged(ItemEvent e) {
		String item = (String) e.getItem();
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			lastConnector = item;
			return;
		}
		SCRow row = null;
		Vector rows = allRows();
		for (int i = 0; i < rows.size(); i++) {
			if (((SCRow) rows.elementAt(i)).more == e.getSource())
				row = (SCRow) rows.elementAt(i);
		}
		if (row == null || !(item.equals(SCRow.msgScp1) || item.equals(SCRow.msgScp2) || item.equals(SCRow.msgScp3)))
			return;
		row.more.setText(lastConnector);
		SCGroup g = row.grp;
		if (item.equals(SCRow.msgScp1)) {
			currentRow = addRow(g, g.rows.indexOf(row) + 1, null);
		} else if (item.equals(SCRow.msgScp3)) {
			currentGroup = addGroup(groups.indexOf(g) + 1);
			currentRow = addRow(currentGroup, 0, null);
		} else {
			row.remove();
			row.clearMem();
			g.rows.removeElement(row);
			if (g.rows.isEmpty())
				groups.removeElement(g);
			if (groups.isEmpty())
				addRow(addGroup(0), 0, null);
			setFirstCurrent();
		}
		modified = true;
		rowPanel.invalidate();
		validate();
	}

	/**
	 * A "..." button drops down the designer's columns; picking one puts it into the button's
	 * expression.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src instanceof MenuItem) {
			PsqlColumn c = (PsqlColumn) pickColumns.get(e.getActionCommand());
			if (pickRow != null && pickRow.scp == this && c != null) {
				pickField.setText(e.getActionCommand());
				pickRow.setCharTypeColumn(CriterWord.isQuotedType(c.getType()));
			}
			return;
		}
		Vector rows = allRows();
		for (int i = 0; i < rows.size(); i++) {
			SCRow r = (SCRow) rows.elementAt(i);
			if (src == r.btn1 || src == r.btn2) {
				pickRow = r;
				pickField = src == r.btn1 ? r.exp1 : r.exp2;
				r.part = src == r.btn1 ? 1 : 2;
				currentGroup = r.grp;
				currentRow = r;
			}
		}
		columnMenu.removeAll();
		pickColumns.clear();
		Vector tables = psql.getPsqlTablesVector();
		for (int i = 0; i < tables.size(); i++) {
			PsqlTable t = (PsqlTable) tables.elementAt(i);
			for (int j = 0; j < t.getColumns().size(); j++) {
				PsqlColumn c = (PsqlColumn) t.getColumns().elementAt(j);
				String s = t.getNameCorr() + "." + c.getName();
				pickColumns.put(s, c);
				columnMenu.add(new MenuItem(s)).addActionListener(this);
			}
		}
		Component b = (Component) src;
		columnMenu.show(b, 0, b.getHeight());
	}

	public void psqlStateChanged(String name, boolean enabled, Object param) {
		if (!"AddFmlsItem".equals(name))
			return;
		buttonsEnabled = enabled;
		Vector rows = allRows();
		for (int i = 0; i < rows.size(); i++) {
			((SCRow) rows.elementAt(i)).btn1.setEnabled(enabled);
			((SCRow) rows.elementAt(i)).btn2.setEnabled(enabled);
		}
	}

	/**
	 * Lays out rowPanel: each row's six components side by side, the two expressions sharing the room
	 * the buttons and lists leave.
	 */
	public void layoutContainer(Container c) {
		int ew = Math.max(60, (c.getWidth() - 2 * BUTTON_WIDTH - 2 * COMBO_WIDTH - 14) / 2), y = 2;
		int[] widths = { ew, BUTTON_WIDTH, COMBO_WIDTH, ew, BUTTON_WIDTH, COMBO_WIDTH };
		for (int i = 0; i < groups.size(); i++) {
			Vector rows = ((SCGroup) groups.elementAt(i)).rows;
			for (int j = 0; j < rows.size(); j++) {
				SCRow r = (SCRow) rows.elementAt(j);
				Component[] cs = { r.exp1, r.btn1, r.op, r.exp2, r.btn2, r.more };
				for (int k = 0, x = 2; k < cs.length; x += widths[k++] + 2)
					cs[k].setBounds(x, y, widths[k], ROW_HEIGHT);
				y += ROW_HEIGHT + 2;
			}
			y += GROUP_GAP;
		}
	}

	public Dimension preferredLayoutSize(Container c) {
		return new Dimension(2 * 120 + 2 * BUTTON_WIDTH + 2 * COMBO_WIDTH + 14,
			allRows().size() * (ROW_HEIGHT + 2) + groups.size() * GROUP_GAP + 4);
	}

	public Dimension minimumLayoutSize(Container c) {
		return preferredLayoutSize(c);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}
}
