package guitools.psql;

import guitools.gridbox.GridBox;

import toolkit.db.PsqlSelColumn;

/**
 * The QBE criteria grid: one CritBoxCol per selected column, with a table-name row, an
 * order/group row, a condition row and five "or" rows. The first two rows can be hidden.
 */
public class CritBox extends GridBox {
	private static final int ROWS = 8;

	public CritBox(boolean showTableName, boolean showOrder) {
		super(ROWS);
		showTableName(showTableName);
		showOrderGroup(showOrder);
	}

	public CritBoxCol addEditColumn(PsqlSelColumn c) {
		CritBoxCol col = new CritBoxCol(c, numberOfRows());
		addColumn(col);
		return col;
	}

	public CritBoxCol[] addEditColumns(PsqlSelColumn[] cs) {
		CritBoxCol[] cols = new CritBoxCol[cs.length];
		for (int i = 0; i < cs.length; i++)
			cols[i] = addEditColumn(cs[i]);
		return cols;
	}

	public void showTableName(boolean show) {
		setRowVisible(0, show);
	}

	public void showOrderGroup(boolean show) {
		setRowVisible(1, show);
	}

	/**
	 * Redraws every column, so order and group places show their current values.
	 */
	public void updateColumns() {
		for (int i = 0; i < numberOfColumns(); i++)
			getColumn(i).repaint();
	}

	/**
	 * Marks the hidden columns and only them.
	 */
	public void markHiddenColumns() {
		for (int i = 0; i < numberOfColumns(); i++)
			getColumn(i).setMarked(getColumn(i).isHidden());
	}
}
