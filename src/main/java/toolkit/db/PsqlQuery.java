package toolkit.db;

import java.util.Vector;
import java.util.regex.Pattern;

import toolkit.db.query.parser.ASTQueryStatement;

/**
 * The query the designer edits: tables (PsqlTable), selected columns (PsqlSelColumn), joins
 * (PsqlJoin), order-by and group-by columns in their clause order, the AND expression as text and
 * as strings in groups of four (connector, left operand, operator, right operand), the having
 * expression in the same two forms, the search-condition groups, unions and the option flags.
 */
public class PsqlQuery {
	private static final Pattern AGGREGATE = Pattern.compile("(?i)\\s*(SUM|AVG|MIN|MAX|COUNT)\\s*\\(");

	/** The queries joined to this one by UNION. */
	public Vector vUnion = new Vector();
	/** The name this query is known by in the catalog. */
	protected String mappingName = "";

	private Vector psqlTables = new Vector(), selCols = new Vector(), joins = new Vector();
	private Vector orderbyCols = new Vector(), groupbyCols = new Vector();
	private Vector andExpressionVector = new Vector(), havingExpressionVector = new Vector();
	private Vector searchConditionGroups = null;
	private String andExpressionString = "", havingExpressionString = "", userDefinedQueryStmt = "";
	private boolean unqualifiedName = true, joinOnForeignKeys = true, joinOnPrimaryKey = true, joinOnLikeName = true;
	private boolean prohibitCartesianProducts = true, showTableNames = false, showMappingName = false;
	private boolean distinct = false, ignorePredicateIfParamIsNull = false;

	public String getMappingName() {
		return mappingName;
	}

	public Vector getPsqlTablesVector() {
		return psqlTables;
	}

	public Vector getSelColsVector() {
		return selCols;
	}

	public Vector getPsqlJoinsVector() {
		return joins;
	}

	public Vector getOrderbyColsVector() {
		return orderbyCols;
	}

	public Vector getGroupbyColsVector() {
		return groupbyCols;
	}

	public Vector getSearchConditionGroups() {
		return searchConditionGroups;
	}

	public String getAndExpressionString() {
		return andExpressionString;
	}

	public Vector getAndExpressionVector() {
		return andExpressionVector;
	}

	public String getHavingExpressionString() {
		return havingExpressionString;
	}

	public Vector getHavingExpressionVector() {
		return havingExpressionVector;
	}

	public String getUserDefinedQueryStmt() {
		return userDefinedQueryStmt;
	}

	public boolean getStateOfUnqualifiedName() {
		return unqualifiedName;
	}

	public boolean getStateOfJoinOnForeignKeys() {
		return joinOnForeignKeys;
	}

	public boolean getStateOfJoinOnPrimaryKey() {
		return joinOnPrimaryKey;
	}

	public boolean getStateOfJoinOnLikeName() {
		return joinOnLikeName;
	}

	public boolean getStateOfProhibitCartesianProducts() {
		return prohibitCartesianProducts;
	}

	public boolean getStateOfShowTableNames() {
		return showTableNames;
	}

	public boolean isShowMappingName() {
		return showMappingName;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public boolean isIgnorePredicateIfParamIsNull() {
		return ignorePredicateIfParamIsNull;
	}

	public boolean hasCompCols() {
		for (int i = 0; i < selCols.size(); i++) {
			if (((PsqlSelColumn) selCols.elementAt(i)).isCompCol())
				return true;
		}
		return false;
	}

	/**
	 * The search-condition groups as SQL text. Each group is a Vector of rows String[] {left
	 * operand, operator, right operand, connector}; a row's connector ("OR", else AND) joins it to
	 * the next row, and a group's last connector joins the group to the next group. Rows with both
	 * operands blank are left out. With more than one group each group is put in parentheses:
	 * "( a = 1 OR b = 2 ) AND ( c > 3 )". Null or no conditions give "".
	 */
	public static String getStringOfWPGroups(Vector groups) {
		Vector texts = new Vector(), conns = new Vector();
		for (int i = 0; groups != null && i < groups.size(); i++) {
			Vector rows = (Vector) groups.elementAt(i);
			StringBuffer t = new StringBuffer();
			String conn = "AND";
			for (int j = 0; rows != null && j < rows.size(); j++) {
				String[] r = (String[]) rows.elementAt(j);
				if (isBlank(r[0]) && isBlank(r[2]))
					continue;
				if (t.length() > 0)
					t.append(' ').append(conn).append(' ');
				for (int k = 0; k < 3; k++) {
					if (!isBlank(r[k]))
						t.append(k == 0 ? "" : " ").append(r[k].trim());
				}
				conn = "OR".equalsIgnoreCase(r[3] == null ? "" : r[3].trim()) ? "OR" : "AND";
			}
			if (t.length() > 0) {
				texts.addElement(t.toString());
				conns.addElement(conn);
			}
		}
		if (texts.size() == 1)
			return (String) texts.elementAt(0);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < texts.size(); i++) {
			if (i > 0)
				sb.append(' ').append(conns.elementAt(i - 1)).append(' ');
			sb.append("( ").append(texts.elementAt(i)).append(" )");
		}
		return sb.toString();
	}

	/**
	 * Replaces tables, selected columns, joins, group-by and order-by columns, the AND and having
	 * expressions and the distinct flag by the statement's. Nothing changes when a table or column
	 * cannot be placed, or an order-by or group-by column is not selected. Table names are shown
	 * when the statement has more than one table.
	 */
	public void reloadFromQueryTree(ASTQueryStatement st) throws ReloadQueryException {
		Vector tables = new Vector(st.tables), cols = new Vector(), newJoins = new Vector();
		Vector order = new Vector(), group = new Vector();
		for (int i = 0; i < st.selectList.size(); i++) {
			String[] s = (String[]) st.selectList.elementAt(i);
			PsqlSelColumn c;
			if (s[0] == null) {
				c = new PsqlSelColumn(null, s[1], 0, "", 0, 0, 0, 0, 0, "");
				c.setCompCol(true);
				c.setExpressionOfCompCol(s[1]);
				c.setAggregateColumn(AGGREGATE.matcher(s[1]).lookingAt());
			} else
				c = new PsqlSelColumn(findColumn(tables, s[0], s[1]));
			cols.addElement(c);
		}
		for (int i = 0; i < st.joins.size(); i++) {
			String[] j = (String[]) st.joins.elementAt(i);
			PsqlColumn from = findColumn(tables, j[0], j[1]), to = findColumn(tables, j[3], j[4]);
			newJoins.addElement(new PsqlJoin(tables, from.getPsqlTable(), to.getPsqlTable(), from, to, j[2]));
		}
		for (int i = 0; i < st.groupBy.size(); i++) {
			String[] g = (String[]) st.groupBy.elementAt(i);
			PsqlSelColumn c = findSelColumn(cols, g[0], g[1]);
			c.setGrpBy(true);
			c.setGroupbyIndex(group.size());
			group.addElement(c);
		}
		for (int i = 0; i < st.orderBy.size(); i++) {
			String[] o = (String[]) st.orderBy.elementAt(i);
			PsqlSelColumn c = findSelColumn(cols, o[0], o[1]);
			c.setSort(true);
			c.setAscent(!"DESC".equalsIgnoreCase(o[2]));
			c.setOrderIndex(order.size());
			order.addElement(c);
		}
		psqlTables = tables;
		selCols = cols;
		joins = newJoins;
		groupbyCols = group;
		orderbyCols = order;
		andExpressionVector = new Vector(st.where);
		andExpressionString = getExpressionText(andExpressionVector);
		havingExpressionVector = new Vector(st.having);
		havingExpressionString = getExpressionText(havingExpressionVector);
		searchConditionGroups = null;
		distinct = st.distinct;
		showTableNames = tables.size() > 1;
	}

	/**
	 * The non-blank strings of an expression vector joined by spaces.
	 */
	private static String getExpressionText(Vector v) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			String s = (String) v.elementAt(i);
			if (!isBlank(s))
				sb.append(sb.length() > 0 ? " " : "").append(s.trim());
		}
		return sb.toString();
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static PsqlColumn findColumn(Vector tables, String table, String column) throws ReloadQueryException {
		for (int i = 0; i < tables.size(); i++) {
			PsqlTable t = (PsqlTable) tables.elementAt(i);
			if (t.getName().equals(table) || t.getNameCorr().equals(table)) {
				PsqlColumn c = t.getColumn(column);
				if (c == null)
					throw new ReloadQueryException("Unknown column " + table + "." + column);
				return c;
			}
		}
		throw new ReloadQueryException("Unknown table " + table);
	}

	private static PsqlSelColumn findSelColumn(Vector cols, String table, String column) throws ReloadQueryException {
		for (int i = 0; i < cols.size(); i++) {
			PsqlSelColumn c = (PsqlSelColumn) cols.elementAt(i);
			PsqlTable t = c.getPsqlTable();
			if (t != null && c.getName().equals(column) && (t.getName().equals(table) || t.getNameCorr().equals(table)))
				return c;
		}
		throw new ReloadQueryException(table + "." + column + " is not a selected column");
	}
}
