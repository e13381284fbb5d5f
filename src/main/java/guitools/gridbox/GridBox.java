package guitools.gridbox;

import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A grid of columns (GridBoxCol) side by side under their titles; every column has the same number
 * of rows, and a row can be hidden in all of them. Row heights count the title as row 0, so
 * getRowHeight(i + 1) is the height of row i. One cell is current; the first fixed rows never
 * are. Clicking a title marks that column alone (with Ctrl or Shift it toggles the column's
 * mark); dragging a title onto another column moves it there. Clicking a cell makes it current,
 * and a TextRow cell is edited in a text field until Enter or a focus change puts the text back.
 * A scroll bar at the bottom moves the columns when they do not fit.
 */
public class GridBox extends Panel implements ActionListener, AdjustmentListener, FocusListener {
	private static final int SCROLLBAR_HEIGHT = 16, HIDDEN_WIDTH = 8;
	private static int defaultColWidth = 80;
	private int rowHeight = 16, fixedRows = 0, curCol = -1, curRow = -1, dragFrom = -1;
	private boolean[] rowHidden;
	private Vector cols = new Vector(), listeners = new Vector();
	private Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
	private TextField editor = new TextField();

	public GridBox(int rowCount) {
		setLayout(null);
		rowHidden = new boolean[rowCount];
		editor.setVisible(false);
		editor.addActionListener(this);
		editor.addFocusListener(this);
		add(editor);
		scrollbar.addAdjustmentListener(this);
		add(scrollbar);
	}

	public static void setDefaultColWidth(int w) {
		defaultColWidth = w;
	}

	public void setDefaultRowHeight(int h) {
		rowHeight = h;
		layoutColumns();
	}

	public void setFixedRowCount(int n) {
		fixedRows = n;
	}

	public void addListener(GridBoxListener l) {
		listeners.addElement(l);
	}

	public int numberOfRows() {
		return rowHidden.length;
	}

	public int numberOfColumns() {
		return cols.size();
	}

	/**
	 * The column at index i, or null.
	 */
	public GridBoxCol getColumn(int i) {
		return i >= 0 && i < cols.size() ? (GridBoxCol) cols.elementAt(i) : null;
	}

	public int getColumnIndex(GridBoxCol col) {
		return cols.indexOf(col);
	}

	public void setRowVisible(int row, boolean show) {
		rowHidden[row] = !show;
		layoutColumns();
		repaint();
	}

	/**
	 * Row 0 is the title; row i + 1 is grid row i, 0 high while hidden.
	 */
	public int getRowHeight(int i) {
		return i == 0 ? rowHeight : rowHidden[i - 1] ? 0 : rowHeight;
	}

	/**
	 * The height that shows the title, every visible row and the scroll bar.
	 */
	public int getMinHeight() {
		int h = SCROLLBAR_HEIGHT;
		for (int i = 0; i <= rowHidden.length; i++)
			h += getRowHeight(i);
		return h;
	}

	public int getCurColumn() {
		return curCol;
	}

	public void setCurColumn(int c) {
		setCurrent(c, curRow < fixedRows ? fixedRows : curRow);
	}

	public int getCurrentRow() {
		return curRow;
	}

	private void setCurrent(int c, int r) {
		commitEdit();
		curCol = c;
		curRow = r;
		for (int i = 0; i < listeners.size(); i++)
			((GridBoxListener) listeners.elementAt(i)).currentChanged(this);
		repaintColumns();
	}

	public void addColumn(GridBoxCol col) {
		cols.addElement(col);
		add(col);
		layoutColumns();
	}

	/**
	 * Removes the column at index i; the current column stays on the same column where it can.
	 */
	public void delColumn(int i) {
		GridBoxCol col = getColumn(i);
		if (col == null)
			return;
		commitEdit();
		GridBoxCol cur = getColumn(curCol);
		cols.removeElement(col);
		remove(col);
		curCol = cur == col ? Math.min(i, cols.size() - 1) : cols.indexOf(cur);
		layoutColumns();
		repaintColumns();
	}

	public void delColumns(GridBoxCol[] cs) {
		for (int i = 0; i < cs.length; i++)
			delColumn(cols.indexOf(cs[i]));
	}

	/**
	 * Moves the column at index from to index to and tells the listeners.
	 */
	public void moveColumn(int from, int to) {
		commitEdit();
		GridBoxCol cur = getColumn(curCol);
		Object col = cols.elementAt(from);
		cols.removeElementAt(from);
		cols.insertElementAt(col, to);
		curCol = cols.indexOf(cur);
		layoutColumns();
		for (int i = 0; i < listeners.size(); i++)
			((GridBoxListener) listeners.elementAt(i)).columnsMoved(this);
	}

	/**
	 * Takes the columns out of the panel and adds them again.
	 */
	public void reAddCols() {
		for (int i = 0; i < cols.size(); i++) {
			remove(getColumn(i));
			add(getColumn(i));
		}
		layoutColumns();
	}

	public void setColumnsVisible(boolean show) {
		for (int i = 0; i < cols.size(); i++)
			getColumn(i).setVisible(show);
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		layoutColumns();
	}

	public void doLayout() {
		layoutColumns();
	}

	/**
	 * Places the columns side by side from the scroll position, the scroll bar at the bottom, and
	 * the editor on the current cell.
	 */
	public void layoutColumns() {
		int total = 0, w = getWidth(), h = getHeight() - SCROLLBAR_HEIGHT;
		for (int i = 0; i < cols.size(); i++)
			total += getColumn(i).isHidden() ? HIDDEN_WIDTH : defaultColWidth;
		boolean scroll = total > w && w > 0;
		int x = scroll ? -Math.min(scrollbar.getValue(), total - w) : 0;
		scrollbar.setVisible(scroll);
		if (scroll) {
			scrollbar.setValues(-x, w, 0, total);
			scrollbar.setBounds(0, h, w, SCROLLBAR_HEIGHT);
		}
		for (int i = 0; i < cols.size(); i++) {
			GridBoxCol col = getColumn(i);
			int cw = col.isHidden() ? HIDDEN_WIDTH : defaultColWidth;
			col.setBounds(x, 0, cw, h);
			x += cw;
		}
		if (editor.isVisible())
			placeEditor();
	}

	private int rowY(int r) {
		int y = 0;
		for (int i = 0; i <= r; i++)
			y += getRowHeight(i);
		return y;
	}

	private void placeEditor() {
		GridBoxCol col = getColumn(curCol);
		if (col != null)
			editor.setBounds(col.getX(), rowY(curRow), col.getWidth(), rowHeight);
	}

	private void repaintColumns() {
		for (int i = 0; i < cols.size(); i++)
			getColumn(i).repaint();
	}

	/**
	 * Puts the editor's text into the current cell and tells the cell.
	 */
	public void commitEdit() {
		if (!editor.isVisible())
			return;
		editor.setVisible(false);
		GridBoxCol col = getColumn(curCol);
		if (col != null && col.getRow(curRow) instanceof TextRow) {
			TextRow row = (TextRow) col.getRow(curRow);
			row.setText(editor.getText());
			row.textEdited(this);
			col.repaint();
		}
	}

	void mouseOnColumn(GridBoxCol col, MouseEvent e) {
		int idx = cols.indexOf(col), r = -1;
		for (int y = getRowHeight(0); r < rowHidden.length - 1 && e.getY() >= y; y += getRowHeight(r + 1))
			r++;
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			if (r < 0) {
				commitEdit();
				boolean add = e.isControlDown() || e.isShiftDown();
				for (int i = 0; i < cols.size() && !add; i++)
					getColumn(i).setMarked(false);
				col.setMarked(!add || !col.isMarked());
				dragFrom = idx;
			} else if (r >= fixedRows && !col.isHidden()) {
				setCurrent(idx, r);
				if (col.getRow(r) instanceof TextRow) {
					editor.setText(col.getRow(r).getText());
					placeEditor();
					editor.setVisible(true);
					editor.requestFocus();
				}
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED && dragFrom >= 0) {
			int x = col.getX() + e.getX(), to = -1;
			for (int i = 0; i < cols.size(); i++) {
				GridBoxCol c = getColumn(i);
				if (x >= c.getX() && x < c.getX() + c.getWidth())
					to = i;
			}
			if (to >= 0 && to != dragFrom)
				moveColumn(dragFrom, to);
			dragFrom = -1;
		}
	}

	public void actionPerformed(ActionEvent e) {
		commitEdit();
	}

	public void focusLost(FocusEvent e) {
		commitEdit();
	}

	public void focusGained(FocusEvent e) {
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		layoutColumns();
	}
}
