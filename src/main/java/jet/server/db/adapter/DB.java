/*
 * Runs SQL through a Connector and wraps query results as recordsets; concrete subclasses supply
 * the table operations and valueToString. Each execute method takes a connection from the
 * connector, runs one statement, logs any error together with the SQL and rethrows it as an
 * SQLException, and logs each successful statement with its elapsed milliseconds. A query returns
 * either a cached recordset, which reads every row into memory and releases the connection at
 * once, or a linked recordset, which keeps the connection, statement and result set open and reads
 * rows on demand. Both kinds share RecordsetImpl, which clones the caller's fields, renames them
 * from the result metadata and finds columns by name through a map. setConnector must be called
 * before any SQL runs, and setIDGenerator before getID or setID.
 */
package jet.server.db.adapter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.Connector;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.IDGenerator;
import jet.server.log.ServiceLogger;

public abstract class DB implements DBAdapter {
	/**
	 * Recordset of type 1 that owns the open connection, statement and result set until close, so
	 * the caller must close it to release the connection.
	 */
	private final class LinkedRecordset extends RecordsetImpl implements
			Recordset {
		private Connection connection;
		private Statement statement;
		private ResultSet resultSet;

		/**
		 * A null connection marks the set as already closed. Each resource is closed in its own
		 * try, so a failure on one still lets the later ones close.
		 */
		public void close() {
			if (connection == null)
				return;
			try {
				resultSet.close();
				resultSet = null;
			} catch (Throwable e) {

			}
			try {
				statement.close();
				statement = null;
			} catch (Throwable e) {

			}
			try {
				connection.close();
				connection = null;
			} catch (Throwable e) {

			}
		}

		LinkedRecordset(Field[] fields, Connection conn, Statement st,
				ResultSet res) throws Throwable {
			super(fields, res.getMetaData());
			connection = conn;
			statement = st;
			resultSet = res;
		}

		/**
		 * Always 0, because the rows are read one at a time and never counted.
		 */
		public int rows() {
			return 0;
		}

		public int getSetType() {
			return 1;
		}

		/**
		 * Rewinds with beforeFirst, which needs the scroll-insensitive statement that executeQuery
		 * creates. No row is loaded until next is called. Prints the stack trace and returns false
		 * if the driver rejects the rewind.
		 */
		public boolean first() {
			try {
				resultSet.beforeFirst();
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}

		/**
		 * Copies the new row into the existing FieldValue objects, reading JDBC column i+1 into
		 * values[i]. An array already taken from fields() therefore shows the new row after this
		 * call. Returns false at the end of the rows or on an SQLException.
		 */
		public boolean next() {
			try {
				if (resultSet.next()) {
					int lastColumn = columns();
					for (int i = 0; i < lastColumn; i++) {
						values[i].setValue(resultSet.getObject(i + 1));
					}
					return true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Closes the resources when the object is collected, if the caller never closed it.
		 */
		protected void finalize() throws Throwable {
			this.close();
			super.finalize();
		}

		public void delete() {
		}
	}

	/**
	 * Recordset of type 2 that stores each row as its own FieldValue array. next points values at
	 * the stored array, so arrays returned by earlier calls keep their rows.
	 */
	private final class CachedRecordset extends RecordsetImpl implements
			Recordset {
		private List records;
		private Iterator iterator;

		public void close() {
			records.clear();
			iterator = null;
		}

		/**
		 * Reads the result set to its end. The caller still closes the result set, the statement
		 * and the connection.
		 */
		CachedRecordset(Field[] fields, ResultSet res) throws Throwable {
			super(fields, res.getMetaData());
			records = new LinkedList();
			while (res.next()) {
				records.add(newRecord(res));
			}
		}

		public int rows() {
			return records.size();
		}

		public int getSetType() {
			return 2;
		}

		/**
		 * Starts a new iterator each time. Until next is called, values still holds the empty
		 * template built by the RecordsetImpl constructor.
		 */
		public boolean first() {
			iterator = this.records.iterator();
			return true;
		}

		public boolean next() {
			if (iterator.hasNext()) {
				values = (FieldValue[]) iterator.next();
				return true;
			}
			return false;
		}

		protected void finalize() throws Throwable {
			this.close();
			super.finalize();
		}

		/**
		 * Removes the row last returned by next only from the in-memory list. Iterator.remove
		 * throws IllegalStateException if next has not been called since first.
		 */
		public void delete() {
			iterator.remove();
		}
	}

	/**
	 * Base for both recordset kinds. It holds the cloned field definitions and the values of the
	 * current row, and routes every typed getter, by index or by name, through fields(index).
	 */
	private abstract class RecordsetImpl implements Recordset {
		protected Field[] fields;
		protected FieldValue[] values;
		/**
		 * Maps each field's name, as set from the metadata, to its 0-based column position.
		 */
		private HashMap fieldIndexes = new HashMap();
		/**
		 * Reused by toString and emptied at the start of each call.
		 */
		private StringBuffer buffer = new StringBuffer();

		public final FieldValue[] fields() {
			return values;
		}

		public final FieldValue fields(int index) {
			return fields()[index];
		}

		public final FieldValue fields(String fieldName) {
			return fields(findField(fieldName));
		}

		/**
		 * Builds a fresh value array for one row from the cloned fields. JDBC columns are 1-based,
		 * so column i+1 fills slot i.
		 */
		protected FieldValue[] newRecord(ResultSet res) throws SQLException {
			FieldValue[] values = new FieldValue[fields.length];
			for (int i = 0, n = values.length; i < n; i++) {
				values[i] = fields[i].createFieldValue();
				values[i].setValue(res.getObject(i + 1));
			}
			return values;
		}

		public final String getString(int index) throws SQLException {
			return fields(index).getString();
		}

		public final String getString(String fieldName) throws SQLException {
			return getString(findField(fieldName));
		}

		public final Time getTime(int index) throws SQLException {
			return fields(index).getTime();
		}

		public final Time getTime(String fieldName) throws SQLException {
			return getTime(findField(fieldName));
		}

		public final float getFloat(int index) throws SQLException {
			return fields(index).getFloat();
		}

		public final float getFloat(String fieldName) throws SQLException {
			return getFloat(findField(fieldName));
		}

		public final long getLong(int index) throws SQLException {
			return fields(index).getLong();
		}

		public final long getLong(String fieldName) throws SQLException {
			return getLong(findField(fieldName));
		}

		/**
		 * Upper-cases the requested name before the lookup. An unknown name gets null from the
		 * map, and the unboxing then throws a NullPointerException.
		 */
		protected int findField(String fieldName) {
			return ((Integer) fieldIndexes.get(fieldName.toUpperCase()))
					.intValue();
		}

		public final int columns() {
			return fields.length;
		}

		public final byte[] getBytes(int index) throws SQLException {
			return fields(index).getBytes();
		}

		public final byte[] getBytes(String fieldName) throws SQLException {
			return getBytes(findField(fieldName));
		}

		public final short getShort(int index) throws SQLException {
			return fields(index).getShort();
		}

		public final short getShort(String fieldName) throws SQLException {
			return getShort(findField(fieldName));
		}

		public final Timestamp getTimestamp(int index) throws SQLException {
			return fields(index).getTimestamp();
		}

		public final Timestamp getTimestamp(String fieldName)
				throws SQLException {
			return getTimestamp(findField(fieldName));
		}

		public abstract void close();

		/**
		 * Returns null when the slot holds no FieldValue, rather than throwing.
		 */
		public final Object getValue(int index) {
			FieldValue fv = fields(index);
			if (fv != null)
				return fv.getValue();
			else
				return null;
		}

		public final Object getValue(String fieldName) {
			FieldValue fv = fields(fieldName);
			if (fv != null)
				return fv.getValue();
			else
				return null;
		}

		/**
		 * Gives every column as name='value', separated by a comma and a space. Two columns ID and
		 * NAME with values 7 and x give ID='7', NAME='x'.
		 */
		public String toString() {
			buffer.delete(0, buffer.length());
			int lastColumn = columns();
			for (int i = 0; i < lastColumn; i++) {
				buffer.append(values[i].getName()).append("=").append("'")
						.append(values[i].getValue()).append("'");
				if (i < lastColumn - 1) {
					buffer.append(", ");
				}
			}
			return buffer.toString();
		}

		public final int getInt(int index) throws SQLException {
			return fields(index).getInt();
		}

		public final int getInt(String fieldName) throws SQLException {
			return getInt(findField(fieldName));
		}

		public final Date getDate(int index) throws SQLException {
			return fields(index).getDate();
		}

		public final Date getDate(String fieldName) throws SQLException {
			return getDate(findField(fieldName));
		}

		public abstract int rows();

		/**
		 * The field array from the caller is cloned, so renaming and resizing never change the
		 * caller's Field objects. The result must have at least f.length columns, because column
		 * i+1 is read for each field.
		 */
		RecordsetImpl(Field[] f, ResultSetMetaData meta) throws Throwable {
			int columnCount = f.length;
			this.fields = new Field[columnCount];
			values = new FieldValue[columnCount];
			for (int i = 0; i < columnCount; i++) {
				FieldImpl field = (FieldImpl) f[i].createClone();
				fields[i] = field;
				values[i] = field.createFieldValue();
				// unnamed result columns are named by their 1-based position
				String alias = meta.getColumnName(i + 1);
				if (alias == null || alias.trim().length() == 0) {
					alias = String.valueOf(i + 1);
				}
				field.setFieldName(alias);
				field.setSize(meta.getColumnDisplaySize(i + 1));
				// The key is the name set from the metadata just above. If the second column has a
				// blank name, the key is "2".
				fieldIndexes.put(field.getName(), new Integer(i));
			}
		}

		public abstract int getSetType();

		public abstract boolean first();

		public final boolean getBoolean(int index) throws SQLException {
			return fields(index).getBoolean();
		}

		public final boolean getBoolean(String fieldName) throws SQLException {
			return getBoolean(findField(fieldName));
		}

		public final byte getByte(int index) throws SQLException {
			return fields(index).getByte();
		}

		public final byte getByte(String fieldName) throws SQLException {
			return getByte(findField(fieldName));
		}

		public abstract boolean next();

		/**
		 * Drops the map and arrays once the recordset becomes unreachable.
		 */
		protected void finalize() throws Throwable {
			fieldIndexes.clear();
			fieldIndexes = null;
			fields = null;
			values = null;
			super.finalize();
		}

		public abstract void delete();

		public final double getDouble(int index) throws SQLException {
			return fields(index).getDouble();
		}

		public final double getDouble(String fieldName) throws SQLException {
			return getDouble(findField(fieldName));
		}
	}

	/**
	 * Supplies a connection for each statement; set through setConnector.
	 */
	protected Connector connector;

	protected IDGenerator idGen = null;

	/**
	 * Hands the request to the ID generator, and throws an SQLException when none has been set.
	 */
	public final int getID(Table table, Field keyField) throws SQLException {
		if (idGen != null) {
			return idGen.getID(table, keyField);
		} else {
			throw new SQLException("ID generator is null.");
		}
	}

	public final void setID(Table table, Field keyField, int id)
			throws SQLException {
		if (idGen != null) {
			idGen.setID(table, keyField, id);
		} else {
			throw new SQLException("ID generator is null.");
		}
	}

	/**
	 * Uses a new connection for each call and closes it in the finally block, whether the
	 * statement succeeds or fails. Only the message of the original error is kept in the
	 * SQLException that is thrown.
	 */
	public final boolean execute(String sql) throws SQLException {
		boolean result = false;
		Connection connection = null;
		Statement st = null;
		long start = System.currentTimeMillis();
		try {
			connection = connector.getConnection();
			st = connection.createStatement();
			st.setEscapeProcessing(true);
			result = st.execute(sql);
		} catch (Throwable e) {
			ServiceLogger.logError(e);
			ServiceLogger.logError(sql);
			throw new SQLException(e.getMessage());
		} finally {
			// If getConnection failed, st is null here and the NullPointerException is swallowed,
			// so the connection close below still runs.
			try {
				st.close();
				st = null;
			} catch (Throwable e) {
			}
			try {
				connection.close();
				connection = null;
			} catch (Throwable e) {
			}
		}
		long time = System.currentTimeMillis() - start;
		ServiceLogger.logDebug(sql + " ( " + time + " ms )", 3);

		// The check is case-sensitive and matches only SQL that begins exactly with CREATE. Such
		// statements wait 500 ms before returning, and an interrupt ends the wait early without
		// being reported.
		if (sql.startsWith("CREATE")) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		return result;
	}

	/**
	 * Turns a string into an SQL literal. Null gives NULL, and a blank or whitespace-only value
	 * gives an empty literal, so its spaces are dropped. O'Brien gives 'O''Brien'.
	 */
	public String formatValue(String value) {
		if (value == null) {
			return "NULL";
		} else if (value.trim().length() == 0) {
			return "''";
		} else {
			StringBuffer buffer = new StringBuffer();
			int cursor = 0, pos = -1;
			buffer.delete(0, buffer.length());
			buffer.append("'");

			// every single quote in the value is doubled
			while ((pos = value.indexOf("'", cursor)) != -1) {
				buffer.append(value.substring(cursor, pos)).append("''");
				cursor = pos + 1;
			}
			buffer.append(value.substring(cursor)).append("'");
			return buffer.substring(0);
		}
	}

	/**
	 * Wraps the quoted toString of the value in the JDBC escape {d ...}, which escape processing
	 * on the statements lets the driver convert. The Time and Timestamp overloads use {t ...} and
	 * {ts ...} the same way.
	 */
	public String formatValue(Date value) {
		return new StringBuffer().append("{d ").append(formatValue(value.toString()))
				.append("}").toString();
	}

	public String formatValue(Time value) {
		return new StringBuffer().append("{t ").append(formatValue(value.toString()))
				.append("}").toString();
	}

	public String formatValue(Timestamp value) {
		return new StringBuffer().append("{ts ").append(formatValue(value.toString()))
				.append("}").toString();
	}

	/**
	 * Follows the same open, run, close and log pattern as execute, and returns the driver's count
	 * of affected rows.
	 */
	public final int executeUpdate(String sql) throws SQLException {
		int result = 0;
		Connection connection = null;
		Statement st = null;
		long start = System.currentTimeMillis();
		try {
			connection = connector.getConnection();
			st = connection.createStatement();
			st.setEscapeProcessing(true);
			result = st.executeUpdate(sql);
		} catch (Throwable e) {
			ServiceLogger.logError(e);
			ServiceLogger.logError(sql);
			throw new SQLException(e.getMessage());
		} finally {
			try {
				st.close();
				st = null;
			} catch (Throwable e) {
			}
			try {
				connection.close();
				connection = null;
			} catch (Throwable e) {
			}
		}
		long time = System.currentTimeMillis() - start;
		ServiceLogger.logDebug(sql + " ( " + time + " ms )", 3);
		return result;
	}

	/**
	 * The statement is scroll-insensitive and read-only so that a linked recordset can rewind with
	 * beforeFirst. Type 2 gives a cached set, type 1 a linked set, and any other type fails.
	 */
	public final Recordset executeQuery(Field[] fields, String sql, int type)
			throws SQLException {
		Recordset result = null;
		Connection connection = null;
		Statement st = null;
		long start = System.currentTimeMillis();
		boolean error = false;
		try {
			connection = connector.getConnection();
			st = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			st.setEscapeProcessing(true);
			ResultSet res = st.executeQuery(sql);
			switch (type) {
			// All rows are copied here, so the result set, statement and connection are closed at
			// once.
			case 2:
				result = new CachedRecordset(fields, res);
				result.first();
				res.close();
				try {
					st.close();
					st = null;
				} catch (Throwable e) {
				}
				try {
					connection.close();
					connection = null;
				} catch (Throwable e) {
				}
				break;
			case 1:
				// the linked recordset keeps the connection open until it is closed
				result = new LinkedRecordset(fields, connection, st, res);
				result.first();
				break;
			default:
				// Thrown inside the try, so the catch below logs it and throws it again as a new
				// SQLException.
				throw new SQLException("Not support recordset type:" + type);
			}

		} catch (Throwable e) {
			error = true;
			ServiceLogger.logError(e);
			ServiceLogger.logError(sql);
			throw new SQLException(e.getMessage());
		} finally {
			// Cleanup runs only after a failure. On success a linked recordset owns the resources
			// and must keep them open. If result is still null, its close throws and that
			// exception is swallowed.
			if (error) {
				try {
					result.close();
					result = null;
				} catch (Throwable e) {
				}
				try {
					st.close();
					st = null;
				} catch (Throwable e) {
				}
				try {
					connection.close();
					connection = null;
				} catch (Throwable e) {
				}
			}
		}
		long time = System.currentTimeMillis() - start;
		ServiceLogger.logDebug(sql + " ( " + time + " ms )", 3);
		return result;
	}

	/**
	 * Booleans are written as the numbers 1 and 0, not as SQL TRUE or FALSE.
	 */
	public String formatValue(boolean value) {
		if (value) {
			return "1";
		} else {
			return "0";
		}
	}

	public abstract boolean createTable(Table table) throws SQLException;

	public abstract int insert(Table table, FieldValue[] fieldValues)
			throws SQLException;

	/**
	 * One connection and statement serve the whole list, and try-with-resources closes both. Each
	 * element must be a FieldValue[] whose names become the column list. A row that fails is
	 * logged and skipped, so the count returned covers only the rows inserted.
	 */
	public int insert(Table table, List list) throws SQLException {
		try (Connection conn = connector.getConnection(); Statement st = conn.createStatement()) {
			st.setEscapeProcessing(true);
			int count = 0;
			StringBuffer buffer = new StringBuffer();
			FieldValue[] record = null;
			String sql = null;
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				record = (FieldValue[]) iter.next();
				buffer.delete(0, buffer.length());
				buffer.append("INSERT INTO ").append(table.getName()).append(" (");
				int lastFieldIndex = record.length;

				for (int i = 0; i < lastFieldIndex; i++) {
					buffer.append(record[i].getName());
					if (i < lastFieldIndex - 1) {
						buffer.append(",");
					}
				}
				buffer.append(") VALUES (");
				for (int i = 0; i < lastFieldIndex; i++) {
					valueToString(buffer, table, record[i]);
					if (i < lastFieldIndex - 1) {
						buffer.append(",");
					}
				}
				buffer.append(")");
				sql = buffer.toString();
				try {
					count = count + st.executeUpdate(sql);
				} catch (Throwable e) {
					st.clearWarnings();
					conn.clearWarnings();
					ServiceLogger.logError(e);
					ServiceLogger.logError(sql);
				}
			}
			return count;
		}
	}

	/**
	 * Defaults to a linked recordset, so the caller must close the result to free its connection.
	 */
	public final Recordset select(Field[] fields, Table[] table,
			String condition, boolean distinct) throws SQLException {
		return select(fields, table, condition, distinct, 1);
	}
	
	public abstract Recordset select(Field[] fields, Table[] table,
			String condition, boolean distinct, int type) throws SQLException;
	
	public abstract int update(Table table, FieldValue[] fieldValues,
			String condition) throws SQLException;

	public final void setConnector(Connector connector) {
		this.connector = connector;
	}

	protected abstract String valueToString(StringBuffer buffer, Table table,
			FieldValue fv);

	
	public abstract int delete(Table table, String condition)
			throws SQLException;

	public final void setIDGenerator(IDGenerator generator) {
		this.idGen = generator;
	}

	public abstract boolean dropTable(Table table) throws SQLException;

	/**
	 * Uses the connection's user name from the metadata as the schema. The given schema is
	 * returned only when that name is null or cannot be read.
	 */
	public String getDefaultSchema(String schema, DatabaseMetaData meta) {
		String ret = null;
		try {
			ret = meta.getUserName();
		} catch (SQLException e) {
			ret = null;
		}
		return ret != null ? ret : schema;
	}
}
