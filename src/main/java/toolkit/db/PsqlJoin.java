package toolkit.db;

import java.util.Vector;

/**
 * A join of two columns of two of the query's tables with an operator; outerJoin is 0 for an
 * inner join, else the side kept (LEFT, RIGHT); sql92 asks for the JOIN ... ON form.
 */
public class PsqlJoin {
	public static final int LEFT = 1, RIGHT = 2;
	private PsqlTable tableFrom, tableTo;
	private PsqlColumn columnFrom, columnTo;
	private String operator;
	private int outerJoin = 0;
	private boolean sql92 = false;

	/**
	 * tables is the query's table list the two tables belong to.
	 */
	public PsqlJoin(Vector tables, PsqlTable from, PsqlTable to, PsqlColumn columnFrom, PsqlColumn columnTo,
		String operator) {
		this.tableFrom = from;
		this.tableTo = to;
		this.columnFrom = columnFrom;
		this.columnTo = columnTo;
		this.operator = operator;
	}

	public PsqlTable getTableFrom() {
		return tableFrom;
	}

	public PsqlTable getTableTo() {
		return tableTo;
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

	public void setOuterJoin(int side) {
		outerJoin = side;
	}

	public boolean isSql92() {
		return sql92;
	}

	public void setSql92(boolean b) {
		sql92 = b;
	}
}
