package jet.connect.jdbms;

import java.io.IOException;
import java.sql.SQLException;

import jet.connect.DbValue;

/**
 * The records of a table connection that are not deleted and that the where-tree accepts. The
 * current record is read and changed through its value array; update() hands the array back to
 * the connection, and commit() writes the connection's changes to the file.
 */
public class JDbResultSet implements JResultSet {
	private JDbConnection connection;
	private JDbWhere where;
	private int next; // the record nextRecord looks at first
	private int cursor = -1;
	private DbValue[] values;

	JDbResultSet(JDbConnection connection, JDbWhere where) {
		this.connection = connection;
		this.where = where;
	}

	public DbValue[] getValueArray() {
		return values;
	}

	public void setWhere(JDbWhere where) {
		this.where = where;
	}

	/**
	 * The next nextRecord looks at the record at cursor first.
	 */
	public void setCursor(int cursor) {
		next = cursor;
	}

	public int nextRecord() {
		try {
			for (int i = next; i < connection.getRecordCount(); i++) {
				cursor = i;
				values = connection.read(i);
				if (!connection.getModel().isDeleted(values) && (where == null || where.isTrue(this))) {
					next = i + 1;
					return i;
				}
			}
		}
		catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		next = connection.getRecordCount();
		cursor = -1;
		values = null;
		return -1;
	}

	/**
	 * Adds an empty record at the end, makes it the current one and returns its cursor.
	 */
	public int insert() throws SQLException {
		values = connection.getModel().newValues();
		cursor = connection.insert(values);
		next = cursor + 1;
		return cursor;
	}

	public void update() throws SQLException {
		if (cursor < 0)
			throw new SQLException("No current record.");
		connection.write(cursor, values);
	}

	public void delete() throws SQLException {
		if (cursor < 0)
			throw new SQLException("No current record.");
		connection.getModel().setDeleted(values);
		connection.write(cursor, values);
	}

	/**
	 * Deletes every record this result set selects.
	 */
	public void deleteAll() throws SQLException {
		setCursor(0);
		while (nextRecord() != -1)
			delete();
	}

	public void commit() throws SQLException, IOException {
		connection.commit();
	}

	/**
	 * Record slots of the table, deleted records included.
	 */
	public int getRecordCount() {
		return connection.getRecordCount();
	}

	public void close() {
		cursor = -1;
		values = null;
	}
}
