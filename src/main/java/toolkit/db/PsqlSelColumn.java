package toolkit.db;

import java.util.Vector;

/**
 * A column chosen for the query: its sort and group-by places, and whether it is a computed
 * (expression) column or an aggregate. vConditions holds the texts of its condition cells.
 */
public class PsqlSelColumn extends PsqlColumn {
	public Vector vConditions = null;
	private boolean sort = false, ascent = true, grpBy = false, aggregate = false, compCol = false;
	private int orderIndex = -1, groupbyIndex = -1;
	private String expression = "";

	public PsqlSelColumn(PsqlTable table, String name, int type, String typeName, int size, int bufferLength,
		int decimalDigits, int radix, int nullable, String mappingName) {
		super(table, name, type, typeName, size, bufferLength, decimalDigits, radix, nullable, mappingName);
	}

	/**
	 * The column of a table window, chosen for the query.
	 */
	public PsqlSelColumn(PsqlColumn c) {
		this(c.getPsqlTable(), c.getName(), c.getType(), "", 0, 0, 0, 0, 0, c.getMappingName());
	}

	/**
	 * The column's own show name, without anything a selection adds.
	 */
	public String getSuperShowName() {
		return super.getShowName();
	}

	/**
	 * The expression for a computed column; else the name, after the table's correlation name
	 * when qualified is true and there is a table.
	 */
	public String getSqlColumnName(boolean qualified) {
		if (compCol)
			return expression;
		if (qualified && getPsqlTable() != null)
			return getPsqlTable().getNameCorr() + "." + getName();
		return getName();
	}

	public boolean isSort() {
		return sort;
	}

	public void setSort(boolean b) {
		sort = b;
	}

	public boolean isAscent() {
		return ascent;
	}

	public void setAscent(boolean b) {
		ascent = b;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int i) {
		orderIndex = i;
	}

	public boolean isGrpBy() {
		return grpBy;
	}

	public void setGrpBy(boolean b) {
		grpBy = b;
	}

	public int getGroupbyIndex() {
		return groupbyIndex;
	}

	public void setGroupbyIndex(int i) {
		groupbyIndex = i;
	}

	public boolean isAggregateColumn() {
		return aggregate;
	}

	public void setAggregateColumn(boolean b) {
		aggregate = b;
	}

	public boolean isCompCol() {
		return compCol;
	}

	public void setCompCol(boolean b) {
		compCol = b;
	}

	public String getExpressionOfCompCol() {
		return expression;
	}

	public void setExpressionOfCompCol(String s) {
		expression = s;
	}
}
