package guitools.psql;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * A table in the table viewer: a title bar with the table's show name over its columns, each with
 * a box that is ticked while the column is selected. Clicking a box selects or drops the column;
 * dragging a column name onto a column of another window joins the two; dragging the title moves
 * the window.
 */
public class TableWindow extends Component {
	static final int WIDTH = 150, ROW = 16;
	private TableViewer viewer;
	private PsqlTable table;
	private Hashtable checked = new Hashtable();
	private Point pressedAt = null;
	private PsqlColumn dragColumn = null;

	TableWindow(TableViewer viewer, PsqlTable table) {
		this.viewer = viewer;
		this.table = table;
		setSize(WIDTH, ROW * (table.getColumns().size() + 1) + 1);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public PsqlTable getPsqlTable() {
		return table;
	}

	/**
	 * The column at height y in this window, or null on the title.
	 */
	PsqlColumn columnAt(int y) {
		Vector cols = table.getColumns();
		int r = y / ROW - 1;
		return r >= 0 && r < cols.size() ? (PsqlColumn) cols.elementAt(r) : null;
	}

	int getColumnY(PsqlColumn c) {
		return ROW * (table.getColumns().indexOf(c) + 1) + ROW / 2;
	}

	PsqlSelColumn getChecked(PsqlColumn c) {
		return (PsqlSelColumn) checked.get(c.getName());
	}

	void setChecked(PsqlSelColumn sc, boolean check) {
		if (check)
			checked.put(sc.getName(), sc);
		else if (checked.get(sc.getName()) == sc)
			checked.remove(sc.getName());
		repaint();
	}

	public void paint(Graphics g) {
		boolean current = viewer.getCurrentTableWindow() == this;
		g.setColor(current ? new Color(0, 0, 128) : PsqlTools.DARK_BACKGROUND);
		g.fillRect(0, 0, WIDTH, ROW);
		g.setColor(Color.white);
		g.drawString(table.getShowName(), 4, ROW - 4);
		g.fillRect(0, ROW, WIDTH, getHeight() - ROW);
		Vector cols = table.getColumns();
		for (int i = 0; i < cols.size(); i++) {
			PsqlColumn c = (PsqlColumn) cols.elementAt(i);
			int y = ROW * (i + 1);
			g.setColor(PsqlTools.FOREGROUND);
			g.drawRect(3, y + 3, ROW - 7, ROW - 7);
			if (getChecked(c) != null)
				g.fillRect(5, y + 5, ROW - 10, ROW - 10);
			g.drawString(c.getShowName(), ROW + 2, y + ROW - 4);
		}
		g.setColor(PsqlTools.DARK_BACKGROUND);
		g.drawRect(0, 0, WIDTH - 1, getHeight() - 1);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			viewer.setCurrentTableWindow(this);
			PsqlColumn c = columnAt(e.getY());
			if (c == null)
				pressedAt = e.getPoint();
			else if (e.getX() < ROW)
				viewer.toggleColumn(this, c);
			else
				dragColumn = c;
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			if (dragColumn != null)
				viewer.dropJoin(this, dragColumn, new Point(getX() + e.getX(), getY() + e.getY()));
			dragColumn = null;
			pressedAt = null;
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
			if (pressedAt != null) {
				setLocation(getX() + e.getX() - pressedAt.x, getY() + e.getY() - pressedAt.y);
				viewer.repaint();
			} else if (dragColumn != null) {
				viewer.dragJoin(new Point(getX() + WIDTH / 2, getY() + getColumnY(dragColumn)),
					new Point(getX() + e.getX(), getY() + e.getY()));
			}
		}
		super.processMouseMotionEvent(e);
	}
}
