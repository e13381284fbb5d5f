package guitools.psql;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * The upper view of the query designer: one TableWindow per table and the join lines between
 * their columns. Double-clicking a join line removes the join.
 */
public class TableViewer extends Panel {
	/** Set when a join of the query could not be placed while the views were filled. */
	public boolean modifiedWhileInit = false;
	private PSQL psql;
	private Vector joinLines = new Vector();
	private TableWindow current = null;
	private boolean canSelectColumns = true;
	private Point dragFrom = null, dragTo = null;

	/**
	 * The windows are made by addTableWindowsBypsqlTables once the panel is filled; the vectors
	 * are those of the query.
	 */
	public TableViewer(PSQL psql, Vector tables, Vector joins, Vector selColumns) {
		this.psql = psql;
		setLayout(null);
		setBackground(PsqlTools.BRIGHT_BACKGROUND);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	private TableWindow getWindow(PsqlTable t) {
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof TableWindow && ((TableWindow) cs[i]).getPsqlTable() == t)
				return (TableWindow) cs[i];
		}
		return null;
	}

	/**
	 * A new window for the table right of all the others, or null when the table has one already.
	 */
	public TableWindow addTable(PsqlTable t) {
		if (getWindow(t) != null)
			return null;
		TableWindow tw = new TableWindow(this, t);
		int x = 10;
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
			x = Math.max(x, cs[i].getX() + cs[i].getWidth() + 30);
		tw.setLocation(x, 10);
		add(tw);
		repaint();
		return tw;
	}

	public void addTableWindowsBypsqlTables(Vector tables) {
		for (int i = 0; i < tables.size(); i++)
			addTable((PsqlTable) tables.elementAt(i));
	}

	/**
	 * A line for each PsqlJoin whose two tables have windows.
	 */
	public void addJoinLines(Vector joins) {
		for (int i = 0; joins != null && i < joins.size(); i++) {
			PsqlJoin j = (PsqlJoin) joins.elementAt(i);
			TableWindow from = getWindow(j.getTableFrom()), to = getWindow(j.getTableTo());
			if (from == null || to == null) {
				modifiedWhileInit = true;
				continue;
			}
			JoinLine jl = new JoinLine(from, j.getColumnFrom(), to, j.getColumnTo(), j.getOperator());
			jl.setOuterJoin(j.getOuterJoin());
			jl.setSql92(j.isSql92());
			joinLines.addElement(jl);
		}
		repaint();
	}

	public void addSelectedItemByColumns(Vector cols) {
		for (int i = 0; i < cols.size(); i++)
			checkColumn((PsqlSelColumn) cols.elementAt(i));
	}

	public void checkColumn(PsqlSelColumn sc) {
		TableWindow tw = getWindow(sc.getPsqlTable());
		if (tw != null)
			tw.setChecked(sc, true);
	}

	public void deselectColumn(PsqlSelColumn sc) {
		TableWindow tw = getWindow(sc.getPsqlTable());
		if (tw != null)
			tw.setChecked(sc, false);
	}

	/**
	 * Lays the windows out left to right in rows that fit the width.
	 */
	public void arrange(int mode) {
		int x = 10, y = 10, rowHeight = 0;
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (x > 10 && x + cs[i].getWidth() > getWidth()) {
				x = 10;
				y += rowHeight + 20;
				rowHeight = 0;
			}
			cs[i].setLocation(x, y);
			x += cs[i].getWidth() + 30;
			rowHeight = Math.max(rowHeight, cs[i].getHeight());
		}
		repaint();
	}

	public void clear() {
		removeAll();
		joinLines.removeAllElements();
		current = null;
		repaint();
	}

	/**
	 * Removes the window and its join lines, telling the designer of each removed join.
	 */
	public void deleteTable(TableWindow tw) {
		for (int i = joinLines.size() - 1; i >= 0; i--) {
			JoinLine jl = (JoinLine) joinLines.elementAt(i);
			if (jl.touches(tw)) {
				joinLines.removeElementAt(i);
				psql.sendRemovedJoinToListeners(jl);
			}
		}
		remove(tw);
		if (current == tw)
			current = getComponentCount() > 0 ? (TableWindow) getComponent(0) : null;
		repaint();
	}

	public void forceRepaint() {
		repaint();
	}

	public boolean getCanSelectColumns() {
		return canSelectColumns;
	}

	public void setCanSelectColumns(boolean b) {
		canSelectColumns = b;
	}

	public TableWindow getCurrentTableWindow() {
		return current;
	}

	public void setCurrentTableWindow(TableWindow tw) {
		current = tw;
		repaint();
	}

	public Vector getJoinLineChain() {
		return joinLines;
	}

	public void reAddAll() {
		Component[] cs = getComponents();
		removeAll();
		for (int i = 0; i < cs.length; i++)
			add(cs[i]);
	}

	public void showMappingName(boolean show) {
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			Vector cols = ((TableWindow) cs[i]).getPsqlTable().getColumns();
			for (int j = 0; j < cols.size(); j++)
				((PsqlColumn) cols.elementAt(j)).setShowMappingName(show);
		}
		repaint();
	}

	/**
	 * Selects the column for the query, or drops it when it is selected.
	 */
	void toggleColumn(TableWindow tw, PsqlColumn c) {
		if (!canSelectColumns)
			return;
		PsqlSelColumn sc = tw.getChecked(c);
		if (sc != null)
			psql.delSelColumn(sc, true);
		else
			psql.addSelColumnChk(new PsqlSelColumn(c), true);
	}

	void dragJoin(Point from, Point to) {
		dragFrom = from;
		dragTo = to;
		repaint();
	}

	/**
	 * Joins the column to the column of another window at p, if there is one.
	 */
	void dropJoin(TableWindow from, PsqlColumn c, Point p) {
		dragTo = null;
		Component target = getComponentAt(p);
		if (target instanceof TableWindow && target != from) {
			TableWindow to = (TableWindow) target;
			PsqlColumn tc = to.columnAt(p.y - to.getY());
			if (tc != null) {
				joinLines.addElement(new JoinLine(from, c, to, tc, "="));
				psql.setModified();
			}
		}
		repaint();
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2) {
			for (int i = joinLines.size() - 1; i >= 0; i--) {
				JoinLine jl = (JoinLine) joinLines.elementAt(i);
				if (jl.getLine().ptSegDist(e.getX(), e.getY()) < 4) {
					joinLines.removeElementAt(i);
					psql.sendRemovedJoinToListeners(jl);
					psql.setModified();
					repaint();
					break;
				}
			}
		}
		super.processMouseEvent(e);
	}

	public void paint(Graphics g) {
		g.setColor(PsqlTools.FOREGROUND);
		for (int i = 0; i < joinLines.size(); i++)
			((JoinLine) joinLines.elementAt(i)).paint(g);
		if (dragTo != null)
			g.drawLine(dragFrom.x, dragFrom.y, dragTo.x, dragTo.y);
		super.paint(g);
	}
}
