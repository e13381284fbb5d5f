/*
 * Provides a query-by-example panel. The panel hosts a CritBox grid in which each column carries a
 * PsqlSelColumn, and grid rows from index 2 down hold free-text conditions. The panel is its own
 * LayoutManager: layoutContainer places the row labels beside the grid, the grid itself, a
 * read-only AND text area and a vertical scrollbar. Scrollbar events re-run the layout with the
 * scrolling flag set, which shifts the content without resetting the scrollbar. getConditionString
 * joins the non-blank cells of each condition row with AND and joins the rows with OR. Edits are
 * written back to the shared PSQL object: its selected-column and sorted-column vectors, its
 * parameters and its modified flag.
 */
package guitools.psql;

import guitools.gridbox.GridBox;
import guitools.gridbox.GridBoxCol;
import guitools.gridbox.GridBoxListener;
import guitools.gridbox.PlainRow;
import guitools.gridbox.TextRow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import jet.JResource;

import toolkit.db.DbTools;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class QBE extends Panel
	implements GridBoxListener, MouseListener, LayoutManager, AdjustmentListener {
	/**
	 * Pixel height of the AND area; the layout adds a 5 px gap above it.
	 */
	private static int EDIT_AREA_HEIGHT = 40;
	private static int ROW_HEIGHT = 16;
	private static int COL_WIDTH = 90;
	private static int SCROLLBAR_WIDTH = 16;
	/**
	 * Mirrors whether the table-name row is visible; addSelColumn reads it to switch table names
	 * on the first time a computed column arrives.
	 */
	private boolean tableNamesShown = false;
	private PSQL psql = null;

	private boolean showOrder = false;

	private CritBox critBox = null;
	private TextArea editArea = null;
	private Label columnLabel = null;
	private Label tableLabel = null;
	private Label orderLabel = null;
	private Label conditionLabel = null;
	private Label orLabel = null;
	private Label andLabel = null;
	private Scrollbar scrollbar = null;
	/**
	 * True only while adjustmentValueChanged runs doLayout, so layoutContainer offsets the content
	 * by the scrollbar value instead of resetting the scrollbar's bounds, values and visibility.
	 */
	private boolean scrolling = false;
	/**
	 * Set by every layout pass to record whether the content overflowed the available height.
	 */
	private boolean scrollNeeded = false;
	/**
	 * Always this panel; add, doLayout, setBounds and updateAndView all route through it.
	 */
	private LayoutManager layoutManager = this;
	/**
	 * Whether the AND area and its label are shown; both layoutContainer and updateAndView force
	 * it false under the VIEW_TBV and VIEW_QBE options.
	 */
	private boolean showAndView = false;

	/**
	 * The panel starts hidden; init builds the children and sets the label visibility before
	 * anything is shown.
	 */
	public QBE(PSQL psql) {
		super();
		setVisible(false);
		this.psql = psql;
		init();
	}

	/**
	 * Also forwards the child to the layout manager, whose addLayoutComponent ignores it;
	 * placement happens only in layoutContainer.
	 */
	public Component add(Component component) {
		Component ret = super.add(component);
		layoutManager.addLayoutComponent(null, component);
		return ret;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Marks the query modified, appends one grid column bound to the given column and makes it
	 * visible; when current is true the new column becomes the current one.
	 */
	public void addSelColumn(PsqlSelColumn psqlSelCol, boolean current) {
		psql.setModified();
		GridBoxCol col = critBox.addEditColumn(psqlSelCol);
		PsqlTable table = psqlSelCol.getPsqlTable();
		if (table != null)
			((CritBoxCol) col).setTableName(table.getShowName());

		if (current)
			critBox.setCurColumn(critBox.getColumnIndex(col));

		((CritBoxCol) col).setHidden(false);
		// A computed column turns the table-name row on the first time one is added.
		if (psqlSelCol.isCompCol() && (!tableNamesShown)) {
			showTableName(true);
		}
		// Hiding and reshowing the grid forces it to redraw with the new column.
		if (critBox.isShowing()) {
			critBox.setVisible(false);
			critBox.setVisible(true);
		}
	}

	/**
	 * Batch variant: it does not mark the query modified or unhide columns, and it makes the last
	 * added column current; cols is indexed in parallel with the input array.
	 */
	public void addSelColumns(PsqlSelColumn[] select_psqlSelCols) {
		CritBoxCol[] cols = critBox.addEditColumns(select_psqlSelCols);
		int colLength = select_psqlSelCols.length;
		for (int i = 0; i < colLength; i++) {
			PsqlTable table = select_psqlSelCols[i].getPsqlTable();
			if (table != null)
				cols[i].setTableName(table.getShowName());
		}
		if (colLength > 0)
			critBox.setCurColumn(critBox.getColumnIndex(cols[colLength - 1]));
	}

	/**
	 * Every element must be a PsqlSelColumn, or copyInto fails with ArrayStoreException; an empty
	 * vector does nothing.
	 */
	public void addSelColumnsFromVector(Vector vec) {
		int size = vec.size();

		if (size > 0) {
			PsqlSelColumn[] selCols = new PsqlSelColumn[size];
			vec.copyInto(selCols);
			this.addSelColumns(selCols);
		}
	}

	/**
	 * Every adjustment type takes the same path: a layout pass with the scrolling flag raised for
	 * its duration only.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		switch (e.getAdjustmentType()) {

			default:
				scrolling = true;
				doLayout();
				scrolling = false;
		}
	}

	public void columnsMoved(GridBox gb) {
		updateSelColumnsVector();
	}

	public void currentChanged(GridBox gb) {
	}

	public void delColumn(int col) {
		critBox.delColumn(col);
	}

	/**
	 * Walks from the last column to the first, so if a deletion removes a grid column the indices
	 * not yet visited do not shift.
	 */
	public void deleteMarkedColumns() {

		for (int i = critBox.numberOfColumns() - 1; i >= 0; i--) {
			CritBoxCol col = (CritBoxCol) critBox.getColumn(i);

			if (col.isMarked())
				psql.delSelColumn(col.getPsqlSelColumn(), true);
		}
	}

	public void doLayout() {
		super.doLayout();
		layoutManager.layoutContainer(this);
	}

	/**
	 * The hide/show pair triggers a full repaint of the panel and then of the grid, and only when
	 * the panel is on screen.
	 */
	public void forceRepaint() {
		if (isShowing()) {
			setVisible(false);
			setVisible(true);
			if (critBox.isShowing()) {
				critBox.setVisible(false);
				critBox.setVisible(true);
			}
		}
	}
	/**
	 * Copies every condition cell (rows 2 and up) of each bound column into that column's
	 * vConditions, one string per row in row order, reusing an existing vector after clearing it;
	 * restoreConditions performs the reverse copy.
	 */
	public void getConditionsVector() {
		PsqlSelColumn selCol;
		int regionTop = 2;
		int regionLeft = 0;
		String text;
		int numCol = critBox.numberOfColumns();
		int numRow = critBox.numberOfRows();
		for (int i = regionLeft; i < numCol; i++) {
			CritBoxCol col = (CritBoxCol) critBox.getColumn(i);
			if (col != null) {
				selCol = col.getPsqlSelCol();
				if (selCol != null) {
					if (selCol.vConditions == null)
						selCol.vConditions = new Vector();
					else
						selCol.vConditions.removeAllElements();
					for (int j = regionTop; j < numRow; j++) {
						TextRow row = (TextRow) col.getRow(j);
						text = row.getText();
						selCol.vConditions.addElement(text);
					}
				}
			}
		}
	}

	public CritBox getCritBox() {
		return critBox;
	}

	/**
	 * Builds a parenthesised condition from the grid: non-blank cells in one row are ANDed, rows
	 * are ORed, and each cell becomes "(table.column expression)" with names quoted by DbTools
	 * when needed. For example, with columns a and b of table T, row 2 holding ">1" and "<5" and
	 * row 3 holding "=0", the result is "(((T.a >1) AND (T.b <5)) OR (T.a =0))". A grid with no
	 * non-blank cell returns an empty string.
	 */
	public String getConditionString(boolean indent) {
		String extraNameChar = "";
		String quoteChar = "\"";
		String extraKeywords = "";
		if (psql != null) {
			extraNameChar = psql.getExtraNameChar();
			quoteChar = psql.getQuoteChar();
			extraKeywords = psql.getExtraKeywords();
		}
		StringBuffer ret = new StringBuffer("");
		StringBuffer subCond = new StringBuffer("");
		int regionTop = 2;
		int regionLeft = 0;
		int regionRight;
		int regionBottom;
		regionRight = critBox.numberOfColumns();
		regionBottom = critBox.numberOfRows();
		// flg1 - first line condition
		// flg2 - first subcondition
		boolean flg1 = true, flg2;
		int beg = regionTop;
		Parameter letter = null;
		String expression;
		Vector vParameters = psql.getParameterVector();
		if (isParametersHavenotValue(vParameters)) {
			getParametersValue(vParameters);
		}
		for (int i = beg; i < regionBottom; i++) {
			subCond.setLength(0);
			flg2 = true;
			boolean opt = false;
			for (int j = regionLeft; j < regionRight; j++) {
				// Each cell is first passed through getVariablesValueClause, so parameter names
				// are replaced by their values before the text is added.
				expression =
					getVariablesValueClause(((TextRow) ((CritBoxCol) critBox.getColumn(j)).getRow(i)).getText());
				if ((expression != null)
					&& (!(expression.trim().equals("")))) {
					if (!(flg2)) {
						subCond.append(" AND ");
						if (indent)
							subCond.append("\n    ");
						// opt records that the row has two or more terms, so the row is wrapped in
						// its own parentheses before being ORed.
						opt = true;
					} else
						flg2 = false;
					subCond.append("(");
					PsqlSelColumn sc =
						((CritBoxCol) critBox.getColumn(j)).getPsqlSelColumn();
					PsqlTable t = sc.getPsqlTable();
					// The table prefix is added only when the column has a table.
					if (t != null) {
						subCond.append(
							DbTools.quotedWhenNeed(
								t.getNameCorr(),
								extraNameChar,
								quoteChar,
								extraKeywords));
						subCond.append(".");
					}
					subCond.append(
						DbTools.quotedWhenNeed(
							sc.getName(),
							extraNameChar, quoteChar, extraKeywords) + " ");
					subCond.append(expression);
					subCond.append(")");
				}
			}
			// A row with no non-blank cell adds nothing, not even an OR.
			if (subCond.length() != 0) {
				if (flg1)
					flg1 = false;
				else {
					if (indent)
						ret.append("\n");
					ret.append(" OR ");
				}
				if (opt) {
					ret.append("(");
				}
				ret.append(subCond);
				if (opt)
					ret.append(")");
			}
		}
		// The outer parentheses are added only when at least one row contributed.
		if (!(flg1)) {
			ret.append(")");
			ret.insert(0, "(");
		}
		return (ret.toString());
	}

	/**
	 * View options VIEW_TBV and VIEW_QBE hide the AND area even when there is text to show.
	 */
	public void updateAndView(String andStr) {
		if ((andStr != null) && (!andStr.trim().equals(""))) {

			showAndView = true;
		} else {
			showAndView = false;
		}
		if (psql.getViewOption() == PSQL.VIEW_TBV
			|| psql.getViewOption() == PSQL.VIEW_QBE) {
			showAndView = false;
		}
		// The text is stored in the area even when it stays hidden, and the layout runs
		// immediately so the area appears or disappears.
		editArea.setText(andStr);
		layoutManager.layoutContainer(this);
		psql.setModified();
	}

	public PSQL getPsql() {
		return psql;
	}

	/**
	 * Lays out the row labels, the criteria box, the AND view and the scrollbar.
	 */
	public void layoutContainer(Container parent) {
		// This check repeats on every layout pass, so setShowAndView cannot show the AND area
		// under these view options.
		if (psql.getViewOption() == PSQL.VIEW_TBV || psql.getViewOption() == PSQL.VIEW_QBE) {
			showAndView = false;
		}
		Dimension size = parent.getSize();
		Insets insets = parent.getInsets();
		Rectangle area = new Rectangle(insets.left, insets.top,
			size.width - insets.left - insets.right,
			size.height - insets.top - insets.bottom);
		if (!scrolling)
			scrollbar.setBounds(area.x + area.width - SCROLLBAR_WIDTH, area.y, SCROLLBAR_WIDTH, area.height);
		// 20 px is kept as a margin; the grid box starts 85 px right of the edge, past the 80 px
		// labels, and is 105 px narrower, leaving room for the scrollbar.
		int availHeight = area.height - 20;
		int extraHeight = 0;
		if (showAndView)
			extraHeight += EDIT_AREA_HEIGHT + 5;
		Rectangle boxRect = new Rectangle(area);
		boxRect.x += 85;
		boxRect.y += 10;
		boxRect.width -= 105;
		boxRect.height -= 10;
		// Fit case: the grid stretches to fill the space. For example, with a 300 px area,
		// availHeight is 280; with the AND area shown, extraHeight is 45, so the grid gets y=10
		// and height 235, and the AND area gets y=250 and height 40, ending at 290.
		if (extraHeight + critBox.getMinHeight() <= availHeight) {
			boxRect.height = availHeight - extraHeight;
			critBox.setBounds(boxRect);
			if (showAndView) {
				boxRect.y += boxRect.height + 5;
				boxRect.height = EDIT_AREA_HEIGHT;
				editArea.setBounds(boxRect);
			}
			scrollNeeded = false;
		} else {
			// Overflow case: the value is read before setValues resets it to 0. The scrollbar
			// range is content height plus 20 against a visible amount of area.height, and while
			// scrolling every component is shifted up by the value.
			int value = scrollbar.getValue();
			if (!scrolling)
				scrollbar.setValues(0, area.height, 0, extraHeight + critBox.getMinHeight() + 20);
			else {
				area.y -= value;
				boxRect.y -= value;
			}
			boxRect.height = critBox.getMinHeight();
			critBox.setBounds(boxRect);
			if (showAndView) {
				boxRect.y += boxRect.height + 5;
				boxRect.height = EDIT_AREA_HEIGHT;
				editArea.setBounds(boxRect);
			}
			scrollNeeded = true;
		}
		// The scrollbar is left alone during scrolling, so a drag in progress is not interrupted.
		if (!scrolling)
			scrollbar.setVisible(scrollNeeded);
		// Labels are taken from the grid's current y, so they scroll with it, and each one drops
		// by the height of the matching grid row 0 to 3.
		Point loc = new Point(area.x, critBox.getLocation().y);
		columnLabel.setLocation(loc);
		loc.y += critBox.getRowHeight(0);
		tableLabel.setLocation(loc);
		loc.y += critBox.getRowHeight(1);
		orderLabel.setLocation(loc);
		loc.y += critBox.getRowHeight(2);
		conditionLabel.setLocation(loc);
		loc.y += critBox.getRowHeight(3);
		orLabel.setLocation(loc);
		if (showAndView) {
			loc.y = editArea.getLocation().y;
			andLabel.setLocation(loc);
		}
		andLabel.setVisible(showAndView);
		editArea.setVisible(showAndView);
		repaint();
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
	public void mousePressed(MouseEvent e) {
	}
	/**
	 * Invoked when a mouse button has been released on a component.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}
	/**
	 * Invoked when the mouse exits a component.
	 */
	public void mouseExited(MouseEvent e) {
	}
	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on a component.
	 */
	public void mouseClicked(MouseEvent e) {
		// Only a double-click on the read-only AND area reacts; it asks state listeners to open
		// AND-condition editing.
		if (e.getSource() == editArea && e.getClickCount() >= 2) {
			psql.sendToPsqlStateChangeListeners("Edit AND Condition", false, psql);
		}
	}

	public void markedRow(GridBox gb, int row, boolean mark) {
	}

	public Dimension minimumLayoutSize(Container parent) {
		return null;
	}

	/**
	 * Draws a two-pixel sunken frame just outside the grid bounds: dark and darker lines on the
	 * top and left, a bright line on the bottom and right.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		Rectangle r = critBox.getBounds();
		g.setColor(PsqlTools.DARK_BACKGROUND);
		g.drawLine(r.x - 2, r.y - 2, r.x + r.width, r.y - 2);
		g.drawLine(r.x - 2, r.y - 2, r.x - 2, r.y + r.height);
		g.setColor(PsqlTools.BACKGROUND.darker());
		g.drawLine(r.x - 1, r.y - 1, r.x + r.width - 1, r.y - 1);
		g.drawLine(r.x - 1, r.y - 1, r.x - 1, r.y + r.height - 1);
		g.setColor(PsqlTools.BRIGHT_BACKGROUND);
		g.drawLine(r.x - 2, r.y + r.height + 1, r.x + r.width + 1, r.y + r.height + 1);
		g.drawLine(r.x + r.width + 1, r.y - 2, r.x + r.width + 1, r.y + r.height + 1);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return null;
	}

	public void reAddCols() {
		critBox.reAddCols();
	}

	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Any bounds change re-runs the layout at once, without waiting for validation.
	 */
	public void setBounds(Rectangle rect) {
		super.setBounds(rect);
		layoutManager.layoutContainer(this);
	}

	void setColumnsVisible(boolean show) {
		critBox.setColumnsVisible(show);
	}

	/**
	 * Switches every bound column between mapping and plain names, then refreshes the column title
	 * and the table name shown in row 0.
	 */
	public void showMappingName(boolean showName) {
		CritBoxCol col;
		PlainRow row;
		int regionTop = 2;
		int regionLeft = 0;

		PsqlTable table;
		PsqlSelColumn selCol;
		int numCol = critBox.numberOfColumns();
		int numRow = critBox.numberOfRows();
		for (int i = regionLeft; i < numCol; i++) {
			col = (CritBoxCol) critBox.getColumn(i);
			if (col != null) {
				selCol = col.getPsqlSelCol();
				if (selCol != null) {
					selCol.setShowMappingName(showName);
					col.setTitle(selCol.getSuperShowName());
					table = selCol.getPsqlTable();
					if (table != null) {
						row = (TableNameRow) col.getRow(0);
						if (row != null) {
							row.setText(table.getShowName());
						}
					}
					col.repaint();
				}
			}
		}
		critBox.repaint();
	}

	/**
	 * Keeps the flag, the label and the grid's order/group row in step, then re-lays out so the
	 * rows below move.
	 */
	public void showOrderGroup(boolean showOrd) {
		showOrder = showOrd;
		orderLabel.setVisible(showOrd);
		critBox.showOrderGroup(showOrd);
		doLayout();
	}

	/**
	 * Also syncs the menu check item when a query menu exists.
	 */
	public void showTableName(boolean showTab) {
		tableNamesShown = showTab;
		tableLabel.setVisible(showTab);
		critBox.showTableName(showTab);
		if( psql.getQueryMenu() != null )
		  psql.getQueryMenu().miShowTableNames.setState(showTab);
		doLayout();
	}
	/**
	 * Normalizes the current condition cell and registers its host variables.
	 */
	public void updateCurrentCell() {
		TextRow row;
		int curRow = critBox.getCurrentRow();
		String result, text;
		// Only condition rows (index 2 and up) are normalised; the header rows and blank cells are
		// left untouched.
		if (curRow >= 2) {
			CritBoxCol col = (CritBoxCol) critBox.getColumn(critBox.getCurColumn());

			row = null;
			if (col != null) {
				row = (QbeTextRow) col.getRow(curRow);
			}
			if (row != null) {
				text = row.getText();
				if (text != null && text.trim().length() != 0) {
					PsqlSelColumn selCol = col.getPsqlSelColumn();
					if (selCol != null) {
						// The cell text is rewritten for the column's type, and host variables are
						// collected from the rewritten text rather than the raw input.
						result = CriterWord.getResult(text, selCol.getType());
						row.setText(result);

						psql.addHostVarsToVector(CriterWord.getVariables(result));
					}
				}
			}
		}
	}
	/**
	 * Restores the condition cells from the conditions stored in the selected columns.
	 */
	public void restoreConditions() {
		int size, k;
		TextRow row;
		String text;
		PsqlSelColumn psqlSelCol;
		int regionTop = 2;
		int regionLeft = 0;
		CritBoxCol col;
		int numCol, numRow;
		k = 0;
		numCol = critBox.numberOfColumns();
		numRow = critBox.numberOfRows();
		for (int i = regionLeft; i < numCol; i++) {
			col = (CritBoxCol) critBox.getColumn(i);
			if (col != null) {
				psqlSelCol = col.getPsqlSelCol();
				if (psqlSelCol != null) {
					if (psqlSelCol.vConditions != null) {
						k = 0;
						size = psqlSelCol.vConditions.size();
						for (int j = regionTop; j < numRow; j++) {
							if (k < size) {
								text = (String) psqlSelCol.vConditions.elementAt(k);
								row = (TextRow) col.getRow(j);
								row.setText(text);
							}
							k++;
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces each marked plain column with a new computed aggregate column. With aggr "SUM" and
	 * a column whose SQL name is price, the new column's expression is "SUM(price)". The old
	 * column leaves group-by, order-by and the table viewer's selection, and the copy takes its
	 * position in the selected-column vector when it was present. Marked computed columns are
	 * skipped before the modified flag is set.
	 */
	public void setMarkedColumnsAggrAttrib(String aggr) {
		PsqlSelColumn copyCol;
		PsqlSelColumn selCol;
		int numCol = critBox.numberOfColumns();
		CritBoxCol col;
		int pos;
		boolean expanded = false;
		String expression;
		for (int i = 0; i < numCol; i++) {
			col = (CritBoxCol) critBox.getColumn(i);
			if (col.isMarked()) {
				selCol = col.getPsqlSelColumn();
				if (selCol != null) {
					if (selCol.isCompCol())
						continue;
					pos = psql.getPsqlSelColumnsVector().indexOf(selCol);
					psql.getPsqlSelColumnsVector().removeElement(selCol);
					psql.delGroupbyColumn(selCol);
					psql.delOrderbyColumn(selCol);
					psql.getTableViewer().deselectColumn(selCol);

					expression =
						aggr + "(" + selCol.getSqlColumnName(false) + ")";
					copyCol =
						new PsqlSelColumn(null, expression, 0, "", 0, 0, 0, 0, 0, "");
					copyCol.setCompCol(true);
					if (pos >= 0) {
						psql.getPsqlSelColumnsVector().insertElementAt(copyCol, pos);
					}
					expanded = true;
					copyCol.setExpressionOfCompCol(expression);
					copyCol.setAggregateColumn(true);
					col.setPsqlSelColumn(copyCol);
					col.setTitle(copyCol.getExpressionOfCompCol());
					// Clears row 0, which no longer names a table for the computed column.
					col.setTextToRow(0, null);
				}
				psql.setModified();
			}
		}
		// Group-by is recomputed and the order/group row is shown only when at least one column
		// was converted.
		if (expanded) {
			psql.updateGroupbyVector();
			if (showOrder != true)
				showOrderGroup(true);
			critBox.updateColumns();
		}
	}


	/**
	 * Marked columns that are already sorted only change direction; newly sorted ones get order
	 * indexes that continue the existing count. For example, with two sorted columns, marking two
	 * more gives them indexes 2 and 3 in marking order.
	 */
	public void setMarkedColumnsOrderAttrib(boolean ascent) {
		int col_Num = critBox.numberOfColumns();
		boolean sorted = false;
		PsqlSelColumn selCol;
		CritBoxCol col;
		int curOrNum = psql.getSortedSelColumn().size();
		for (int i = 0; i < col_Num; i++) {
			col = (CritBoxCol) critBox.getColumn(i);
			if (col.isMarked()) {
				selCol = col.getPsqlSelColumn();
				if (selCol != null) {
					sorted = true;
					if (selCol.isSort()) {
						selCol.setAscent(ascent);
					} else {
						selCol.setSort(true);
						selCol.setAscent(ascent);
						selCol.setOrderIndex(curOrNum);
						psql.getSortedSelColumn().addElement(selCol);
						curOrNum++;
					}
				}
				psql.setModified();
				col.repaint();
			}
		}
		// The order/group row is shown automatically once any marked column with a bound column is
		// sorted.
		if (sorted && !showOrder)
			showOrderGroup(true);
	}


	public void setShowAndView(boolean showAnd) {
		showAndView = showAnd;
	}

	public void hiddenMarkedColumns(boolean hidden) {
		int numCol = critBox.numberOfColumns();
		CritBoxCol col;
		for (int i = 0; i < numCol; i++) {
			col = (CritBoxCol) critBox.getColumn(i);
			if (col.isMarked()) {
				col.setHidden(hidden);
				psql.setModified();
			}
		}
	}

	/**
	 * Discards the grid, including all conditions, and builds a fresh one with the same settings
	 * as init and the current table-name and order flags.
	 */
	public void clear() {
		remove(critBox);
		critBox = new CritBox(tableNamesShown, showOrder);
		critBox.setDefaultRowHeight(ROW_HEIGHT);
		critBox.addListener(this);
		critBox.setFixedRowCount(2);
		add(critBox);
	}

	/**
	 * The labels must exist before the final showTableName and showOrderGroup calls, which set
	 * their visibility and run a layout. The default column width is set statically before the
	 * grid is built.
	 */
	private void init() {
		final Dimension labSize = new Dimension(80, ROW_HEIGHT);
		columnLabel =
			new Label(JResource.getDlgText("Psql", "col"), Label.RIGHT);
		columnLabel.setSize(labSize);
		tableLabel =
			new Label(JResource.getDlgText("Psql", "tbl"), Label.RIGHT);
		tableLabel.setSize(labSize);
		orderLabel =
			new Label(JResource.getDlgText("Psql", "ordGrp"), Label.RIGHT);
		orderLabel.setSize(labSize);
		conditionLabel =
			new Label(JResource.getDlgText("Psql", "cond"), Label.RIGHT);
		conditionLabel.setSize(labSize);
		orLabel = new Label(JResource.getDlgText("Psql", "or"), Label.RIGHT);
		orLabel.setSize(labSize);
		andLabel =
			new Label(JResource.getDlgText("Psql", "and"), Label.RIGHT);
		andLabel.setSize(labSize);
		setLayout(layoutManager);
		CritBox.setDefaultColWidth(COL_WIDTH);
		critBox = new CritBox(tableNamesShown, showOrder);
		critBox.setDefaultRowHeight(ROW_HEIGHT);
		critBox.addListener(this);
		critBox.setFixedRowCount(2);
		add(columnLabel);
		if (!tableNamesShown)
			tableLabel.setVisible(false);
		if (!showOrder)
			orderLabel.setVisible(false);
		add(tableLabel);
		add(orderLabel);
		add(conditionLabel);
		add(orLabel);
		add(andLabel);
		add(critBox);
		// The AND area is not editable; editing is requested by double-clicking it, which
		// mouseClicked handles.
		editArea = new TextArea("", -1, -1, TextArea.SCROLLBARS_VERTICAL_ONLY);
		editArea.setEditable(false);
		editArea.addMouseListener(this);
		add(editArea);
		scrollbar = new Scrollbar(Scrollbar.VERTICAL);
		scrollbar.setUnitIncrement(10);
		scrollbar.setBlockIncrement(ROW_HEIGHT);
		scrollbar.addAdjustmentListener(this);

		add(scrollbar);
		showTableName(tableNamesShown);
		showOrderGroup(showOrder);
	}

	/**
	 * Returns true as soon as one parameter's value equals the empty string; a null vector counts
	 * as no missing values.
	 */
	public boolean isParametersHavenotValue(Vector parameters) {
		int vecSize;
		Parameter subParam;
		if (parameters != null) {
			vecSize = parameters.size();
			for (int i = 0; i < vecSize; i++) {
				subParam = (Parameter) parameters.elementAt(i);
				if (subParam.getValue().equals(""))
					return true;
			}
			return false;
		} else
			return false;
	}

	public boolean isShowOrder() {
		return showOrder;
	}

	public boolean isShowTableName() {
		return tableNamesShown;
	}

	public void getParametersValue(Vector parameters) {
		Vector changedParameters = new Vector(); 
		Parameter subParam;
		int vecSize;
		if (parameters != null) {
			vecSize = parameters.size();
			for (int i = 0; i < vecSize; i++) {
				subParam = (Parameter) parameters.elementAt(i);
			}
		}else 
		  return;
	}

	/**
	 * Rebuilds the PSQL selected-column vector in the grid's current column order; columnsMoved
	 * calls it after a drag.
	 */
	public void updateSelColumnsVector() {
		CritBoxCol col;
		int numCol = critBox.numberOfColumns();
		psql.getPsqlSelColumnsVector().removeAllElements();
		for (int i = 0; i < numCol; i++) {
			col = (CritBoxCol) critBox.getColumn(i);
			psql.getPsqlSelColumnsVector().addElement(col.getPsqlSelColumn());
		}
	}

 /**
  * Stops at the first non-blank condition cell in rows 2 and up.
  */
 public boolean hasQbeConditions() {
 	boolean hasConds = false;
		int regionTop = 2;
		int regionLeft = 0;
		int regionRight;
		int regionBottom;
        TextRow row;
		regionRight = critBox.numberOfColumns();
		regionBottom = critBox.numberOfRows();
		
		String expression;
		for (int i = regionTop; i < regionBottom && !hasConds ; i++) {
			for (int j = regionLeft; j < regionRight; j++) {
				row = ((TextRow) ((CritBoxCol) critBox.getColumn(j)).getRow(i));
				expression = row.getText();
				if( expression != null && expression.trim().length() != 0 ) {
					hasConds = true;
                    break;
                }
			}
		}
		return hasConds;
  }

	public String getAndExpression() {
		return psql.getAndExpressionString();
	}

	/**
	 * Tokenises the condition into an optional 1–2 character operator, spaces and a letter run.
	 * When CriterWord recognises a parameter name whose name matches a parameter, the name is
	 * replaced by that parameter's value, quoted when the parameter asks for it. Otherwise the
	 * operator, spaces and letters are copied verbatim. A null vector returns the condition
	 * unchanged, an empty vector returns it as is, and substitution works on the trimmed text.
	 */
	public String getVariablesValueClause(String condition) {
		String result = "";
		String text = "", subText, mark;
		String newWord;
		int signLength, markLength;
		int size, spaces;
		Parameter param;
		Vector vVariables = psql.getParameterVector();
		if (condition == null)
			return null;
		if (vVariables != null) {
			if (vVariables.isEmpty()) {
				result = condition;
			} else {
				subText = condition.trim();
				while (subText.length() > 0) {
					signLength = CriterWord.getOtherSign(subText);
					if (signLength == 1
						|| signLength == 2)
						markLength = signLength;
					else
						markLength = 0;
					mark = subText.substring(0, markLength);
					subText = subText.substring(markLength);
					spaces = CriterWord.skipSpace(subText);
					subText = subText.substring(spaces);
					text = CriterWord.getLetterString(subText);
					subText = subText.substring(text.length());
					newWord =
						CriterWord
							.getAnalizedSignString(markLength, mark, text, subText);
					if (newWord != null) {
						size = vVariables.size();
						for (int j = 0; j < size; j++) {
							param = (Parameter) vVariables.elementAt(j);
							if (newWord.equals(param.getName())) {
								newWord = param.getValue();
								if (param.getQuote())
									newWord = DbTools.makeQuotedString(newWord);
								result = result.concat(newWord);
								break;
							}
						}
					} else {
						newWord = result.concat(mark);
						for (int j = 0; j < spaces; j++) {
							newWord = newWord.concat(" ");
						}
						result = newWord.concat(text);
					}
				}
			}
		} else
			return condition;
		return result;
	}
}
