/*
 * Paints one column of a GridBox and hands its mouse events to that box, which decides marking,
 * the current cell and column drags; both steps do nothing unless the parent is a GridBox. Row
 * heights come from the box, so a row hidden there is skipped here, and a hidden column draws only
 * grey fill and lines.
 */
package guitools.gridbox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * One column of a GridBox: a title and its rows (PlainRow). A hidden column is drawn narrow and
 * empty; a marked column has a dark title.
 */
public class GridBoxCol extends Component {
	private String title = "";
	private Vector rows = new Vector();
	private boolean marked = false, hidden = false;

	public GridBoxCol() {
		// Without this, processMouseEvent would get no events while no mouse listener is
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void addRow(PlainRow row) {
		rows.addElement(row);
	}

	/**
	 * The row at index i, or null.
	 */
	public PlainRow getRow(int i) {
		return i >= 0 && i < rows.size() ? (PlainRow) rows.elementAt(i) : null;
	}

	public void setTitle(String s) {
		title = s == null ? "" : s;
		repaint();
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean b) {
		marked = b;
		repaint();
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean b) {
		hidden = b;
		// The box gives hidden columns a narrower width, so it must lay out again.
		if (getParent() instanceof GridBox)
			((GridBox) getParent()).layoutColumns();
		repaint();
	}

	protected void processMouseEvent(MouseEvent e) {
		if (getParent() instanceof GridBox)
			((GridBox) getParent()).mouseOnColumn(this, e);
		super.processMouseEvent(e);
	}

	public void paint(Graphics g) {
		if (!(getParent() instanceof GridBox))
			return;
		GridBox gb = (GridBox) getParent();
		// y starts below the title row and advances by each visible row's height.
		int w = getWidth(), y = gb.getRowHeight(0);
		g.setColor(marked ? Color.darkGray : Color.lightGray);
		g.fillRect(0, 0, w, y);
		g.setColor(marked ? Color.white : Color.black);
		Font f = getFont();
		if (f != null)
			g.setFont(f.deriveFont(Font.BOLD));
		if (!hidden)
			PlainRow.drawText(g, title, new Rectangle(0, 0, w, y));
		if (f != null)
			g.setFont(f);
		// The blue frame goes only on the box's current row, and only in its current column.
		boolean current = gb.getColumnIndex(this) == gb.getCurColumn();
		for (int i = 0; i < rows.size(); i++) {
			int h = gb.getRowHeight(i + 1);
			if (h == 0)
				continue;
			Rectangle r = new Rectangle(0, y, w, h);
			g.setColor(hidden ? Color.lightGray : Color.white);
			g.fillRect(r.x, r.y, r.width, r.height);
			g.setColor(Color.black);
			if (!hidden)
				getRow(i).paint(g, r);
			g.setColor(Color.gray);
			g.drawLine(0, y + h - 1, w, y + h - 1);
			if (current && i == gb.getCurrentRow()) {
				g.setColor(Color.blue);
				g.drawRect(1, y + 1, w - 3, h - 3);
			}
			y += h;
		}
		g.setColor(Color.gray);
		g.drawLine(w - 1, 0, w - 1, y);
	}
}
