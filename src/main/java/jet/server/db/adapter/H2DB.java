package jet.server.db.adapter;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.util.HexFormat;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.log.ServiceLogger;

/**
 * The adapter for an H2 database, embedded in the program (the database the tests run on). The
 * SQL it builds takes values as parameters; a condition is SQL text from the caller.
 */
public class H2DB extends DB {
	/**
	 * Each column is declared as its type's SQL name, with its size in brackets when it has one.
	 */
	public boolean createTable(Table table) throws SQLException {
		StringBuffer sql = new StringBuffer("CREATE TABLE ").append(table.getName()).append(" (");
		Field[] fields = table.getFields();
		for (int i = 0; i < fields.length; i++) {
			sql.append(i > 0 ? ", " : "").append(fields[i].getName()).append(" ")
					.append(fields[i].getJDBCType().typeName());
			if (fields[i].getSize() > 0)
				sql.append("(").append(fields[i].getSize()).append(")");
		}
		execute(sql.append(")").toString());
		return true;
	}

	public boolean dropTable(Table table) throws SQLException {
		execute("DROP TABLE " + table.getName());
		return true;
	}

	public int insert(Table table, FieldValue[] fieldValues) throws SQLException {
		StringBuffer sql = new StringBuffer("INSERT INTO ").append(table.getName()).append(" (");
		StringBuffer marks = new StringBuffer();
		for (int i = 0; i < fieldValues.length; i++) {
			sql.append(i > 0 ? ", " : "").append(fieldValues[i].getName());
			marks.append(i > 0 ? ", ?" : "?");
		}
		return executeUpdate(sql.append(") VALUES (").append(marks).append(")").toString(), fieldValues);
	}

	public int update(Table table, FieldValue[] fieldValues, String condition)
			throws SQLException {
		StringBuffer sql = new StringBuffer("UPDATE ").append(table.getName()).append(" SET ");
		for (int i = 0; i < fieldValues.length; i++) {
			sql.append(i > 0 ? ", " : "").append(fieldValues[i].getName()).append(" = ?");
		}
		return executeUpdate(where(sql, condition), fieldValues);
	}

	public int delete(Table table, String condition) throws SQLException {
		return executeUpdate(where(new StringBuffer("DELETE FROM ").append(table.getName()),
				condition));
	}

	public Recordset select(Field[] fields, Table[] table, String condition,
			boolean distinct, int type) throws SQLException {
		StringBuffer sql = new StringBuffer(distinct ? "SELECT DISTINCT " : "SELECT ");
		for (int i = 0; i < fields.length; i++) {
			sql.append(i > 0 ? ", " : "").append(fields[i].getName());
		}
		sql.append(" FROM ");
		for (int i = 0; i < table.length; i++) {
			sql.append(i > 0 ? ", " : "").append(table[i].getName());
		}
		return executeQuery(fields, where(sql, condition), type);
	}

	/**
	 * Appends the value as an SQL literal and returns that literal: numbers as they are, booleans
	 * as 1 or 0, dates and times as JDBC escapes, bytes as a binary literal (X'0102ff'), anything
	 * else as a quoted string, null as NULL.
	 */
	protected String valueToString(StringBuffer buffer, Table table, FieldValue fv) {
		Object value = fv.getValue();
		String literal;
		if (value instanceof Number) {
			literal = value.toString();
		} else if (value instanceof Boolean) {
			literal = formatValue(((Boolean) value).booleanValue());
		} else if (value instanceof Date) {
			literal = formatValue((Date) value);
		} else if (value instanceof Time) {
			literal = formatValue((Time) value);
		} else if (value instanceof java.util.Date) {
			literal = formatValue(fv.getTimestamp());
		} else if (value instanceof byte[]) {
			literal = "X'" + HexFormat.of().formatHex((byte[]) value) + "'";
		} else {
			literal = formatValue(fv.getString());
		}
		buffer.append(literal);
		return literal;
	}

	private static String where(StringBuffer sql, String condition) {
		if (condition != null && condition.trim().length() > 0) {
			sql.append(" WHERE ").append(condition);
		}
		return sql.toString();
	}

	/**
	 * Runs the statement with the values as its parameters, in order. A failure is logged with
	 * its SQL and thrown on.
	 */
	private int executeUpdate(String sql, FieldValue[] values) throws SQLException {
		long start = System.currentTimeMillis();
		try (Connection connection = connector.getConnection();
				PreparedStatement st = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				st.setObject(i + 1, values[i].getValue());
			}
			int result = st.executeUpdate();
			ServiceLogger.logDebug(sql + " ( " + (System.currentTimeMillis() - start) + " ms )", 3);
			return result;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
			ServiceLogger.logError(sql);
			throw e;
		}
	}
}
