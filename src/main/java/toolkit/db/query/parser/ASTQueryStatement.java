package toolkit.db.query.parser;

import java.util.Vector;

/**
 * A query statement as the caller's SQL parser hands it in: its tables with their columns, the
 * select list, joins, WHERE and HAVING predicates, GROUP BY and ORDER BY. Tables and columns are
 * named as the statement names them (a table by its name or correlation name).
 */
public class ASTQueryStatement {
	public boolean distinct = false;
	/** PsqlTable items of the FROM clause, with their columns. */
	public Vector tables = new Vector();
	/** String[] {table, column}; a null table makes the column an expression. */
	public Vector selectList = new Vector();
	/** String[] {table, column, operator, table, column}. */
	public Vector joins = new Vector();
	/** Strings in fixed groups of four per predicate: connector (or ""), left operand, operator, right operand. */
	public Vector where = new Vector();
	public Vector having = new Vector();
	/** String[] {table, column}. */
	public Vector groupBy = new Vector();
	/** String[] {table, column, "ASC" or "DESC"}. */
	public Vector orderBy = new Vector();
}
