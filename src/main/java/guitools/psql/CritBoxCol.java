package guitools.psql;

import guitools.gridbox.GridBoxCol;
import guitools.gridbox.PlainRow;

import java.awt.Graphics;

import toolkit.db.PsqlSelColumn;

/**
 * A criteria grid column for one selected column: row 0 names its table, row 1 shows its sort
 * and group-by places, the other rows hold its conditions.
 */
public class CritBoxCol extends GridBoxCol {
	private PsqlSelColumn selCol;

	CritBoxCol(PsqlSelColumn c, int rows) {
		selCol = c;
		setTitle(c.getSuperShowName());
		addRow(new TableNameRow());
		addRow(new PlainRow());
		for (int i = 2; i < rows; i++)
			addRow(new QbeTextRow());
	}

	public PsqlSelColumn getPsqlSelColumn() {
		return selCol;
	}

	public PsqlSelColumn getPsqlSelCol() {
		return selCol;
	}

	public void setPsqlSelColumn(PsqlSelColumn c) {
		selCol = c;
	}

	public void setTableName(String name) {
		setTextToRow(0, name);
	}

	public void setTextToRow(int row, String text) {
		getRow(row).setText(text);
		repaint();
	}

	/**
	 * Row 1 is filled from the column when drawn, with 1-based places: "Asc 1", "Desc 2",
	 * "Group 1", or both.
	 */
	public void paint(Graphics g) {
		String s = "";
		if (selCol.isSort())
			s = (selCol.isAscent() ? "Asc " : "Desc ") + (selCol.getOrderIndex() + 1);
		if (selCol.isGrpBy())
			s += (s.length() > 0 ? ", " : "") + "Group " + (selCol.getGroupbyIndex() + 1);
		getRow(1).setText(s);
		super.paint(g);
	}
}
