/*
 * Gathers the database calls the server makes. Setters take the connection and id sources, and id
 * methods read and write a table's key. Table calls create and drop, record calls insert, update
 * and delete by condition string, and selects return a Recordset. Raw SQL can be executed
 * directly, and formatValue overloads turn Java values into SQL literal text.
 */
package jet.server.db.adapter;

import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.Connector;
import jet.server.db.core.IDGenerator;

/**
 * A database as the server uses it: tables, records, selects into recordsets, SQL literals and
 * ids. A Connector gives it its connections.
 */
public interface DBAdapter {
	void setConnector(Connector connector);

	void setIDGenerator(IDGenerator generator);

	int getID(Table table, Field keyField) throws SQLException;

	void setID(Table table, Field keyField, int id) throws SQLException;

	boolean createTable(Table table) throws SQLException;

	boolean dropTable(Table table) throws SQLException;

	/**
	 * insert comes in two forms, one taking a FieldValue array and one a raw List, and both return
	 * an int.
	 */
	int insert(Table table, FieldValue[] fieldValues) throws SQLException;

	int insert(Table table, List list) throws SQLException;

	int update(Table table, FieldValue[] fieldValues, String condition) throws SQLException;

	int delete(Table table, String condition) throws SQLException;

	Recordset select(Field[] fields, Table[] table, String condition, boolean distinct)
			throws SQLException;

	/**
	 * This form adds an int type, which executeQuery also takes.
	 */
	Recordset select(Field[] fields, Table[] table, String condition, boolean distinct, int type)
			throws SQLException;

	boolean execute(String sql) throws SQLException;

	int executeUpdate(String sql) throws SQLException;

	Recordset executeQuery(Field[] fields, String sql, int type) throws SQLException;

	/**
	 * The condition strings of update, delete and select are raw SQL, so values placed in them can
	 * be turned into literal text with these overloads.
	 */
	String formatValue(String value);

	String formatValue(Date value);

	String formatValue(Time value);

	String formatValue(Timestamp value);

	String formatValue(boolean value);

	String getDefaultSchema(String schema, DatabaseMetaData meta);
}
