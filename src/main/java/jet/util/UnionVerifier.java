package jet.util;

import java.sql.Types;
import java.util.Vector;

import jet.universe.JetUQuery;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;

/**
 * Tells which catalog queries can be joined to a query by UNION: those with as many selected
 * columns, each of a type compatible with the column in the same place.
 */
public class UnionVerifier {
	/**
	 * The query's selected columns: column i's SQL type (java.sql.Types) under key i.
	 */
	public static IntKeyHashtable getQueryInfo(PsqlQuery query) {
		IntKeyHashtable info = new IntKeyHashtable();
		Vector cols = query.getSelColsVector();
		for (int i = 0; i < cols.size(); i++)
			info.put(i, Integer.valueOf(((PsqlColumn) cols.elementAt(i)).getType()));
		return info;
	}

	/**
	 * True when the query is not the one named name (the query that info describes) and its
	 * selected columns match info's in number and, place by place, in kind of type.
	 */
	public static boolean verify(IntKeyHashtable info, String name, JetUQuery query) {
		if (query.getResourceName().equals(name))
			return false;
		Vector cols = query.getPsqlQuery().getSelColsVector();
		if (info.size() != cols.size())
			return false;
		for (int i = 0; i < cols.size(); i++) {
			if (kind(((Integer) info.get(i)).intValue()) != kind(((PsqlColumn) cols.elementAt(i)).getType()))
				return false;
		}
		return true;
	}

	/**
	 * The kind of an SQL type: numbers, character strings, dates and times, and binary strings
	 * each make one kind; any other type is a kind of its own.
	 */
	private static int kind(int type) {
		switch (type) {
		case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
		case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
			return Types.NUMERIC;
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
		case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR:
			return Types.VARCHAR;
		case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
			return Types.TIMESTAMP;
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
			return Types.VARBINARY;
		default:
			return type;
		}
	}
}
