package guitools.psql;

import java.awt.Graphics;
import java.awt.geom.Line2D;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;

/**
 * A join drawn between a column of one table window and a column of another.
 */
public class JoinLine extends PsqlJoin {
	private TableWindow windowFrom, windowTo;

	JoinLine(TableWindow windowFrom, PsqlColumn columnFrom, TableWindow windowTo, PsqlColumn columnTo, String operator) {
		super(null, windowFrom.getPsqlTable(), windowTo.getPsqlTable(), columnFrom, columnTo, operator);
		this.windowFrom = windowFrom;
		this.windowTo = windowTo;
	}

	public TableWindow getWindowFrom() {
		return windowFrom;
	}

	public TableWindow getWindowTo() {
		return windowTo;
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
		return new Line2D.Double(x1, windowFrom.getY() + windowFrom.getColumnY(getColumnFrom()), x2,
			windowTo.getY() + windowTo.getColumnY(getColumnTo()));
	}

	void paint(Graphics g) {
		Line2D l = getLine();
		g.drawLine((int) l.getX1(), (int) l.getY1(), (int) l.getX2(), (int) l.getY2());
	}
}
