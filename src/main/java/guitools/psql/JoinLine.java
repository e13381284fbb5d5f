package guitools.psql;

import java.awt.Graphics;
import java.awt.geom.Line2D;

import toolkit.db.PsqlColumn;

/**
 * A join drawn between a column of one table window and a column of another.
 */
public class JoinLine {
	private TableWindow windowFrom, windowTo;
	private PsqlColumn columnFrom, columnTo;
	private String operator;
	int outerJoin = 0;
	boolean sql92 = false;

	JoinLine(TableWindow windowFrom, PsqlColumn columnFrom, TableWindow windowTo, PsqlColumn columnTo, String operator) {
		this.windowFrom = windowFrom;
		this.columnFrom = columnFrom;
		this.windowTo = windowTo;
		this.columnTo = columnTo;
		this.operator = operator;
	}

	public TableWindow getWindowFrom() {
		return windowFrom;
	}

	public TableWindow getWindowTo() {
		return windowTo;
	}

	public PsqlColumn getColumnFrom() {
		return columnFrom;
	}

	public PsqlColumn getColumnTo() {
		return columnTo;
	}

	public String getOperator() {
		return operator;
	}

	public int getOuterJoin() {
		return outerJoin;
	}

	public boolean isSql92() {
		return sql92;
	}

	boolean touches(TableWindow tw) {
		return windowFrom == tw || windowTo == tw;
	}

	/**
	 * From the facing sides of the two windows, at the rows of the two columns.
	 */
	Line2D getLine() {
		boolean leftToRight = windowFrom.getX() <= windowTo.getX();
		int x1 = windowFrom.getX() + (leftToRight ? windowFrom.getWidth() : 0);
		int x2 = windowTo.getX() + (leftToRight ? 0 : windowTo.getWidth());
		return new Line2D.Double(x1, windowFrom.getY() + windowFrom.getColumnY(columnFrom), x2,
			windowTo.getY() + windowTo.getColumnY(columnTo));
	}

	void paint(Graphics g) {
		Line2D l = getLine();
		g.drawLine((int) l.getX1(), (int) l.getY1(), (int) l.getX2(), (int) l.getY2());
	}
}
