/*
 * Declares a cursor over selected rows. Its typed getters come in pairs, one taking the column
 * index and one the field name, and they match FieldValue's twelve typed getters one for one.
 * Unlike FieldValue's, these getters may throw SQLException. The fields accessors, getValue, the
 * counts and the navigation methods declare no checked exception.
 */
package jet.server.api.db;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Rows read by a select: move with first() and next(), read the current row's values by index or
 * by name. getSetType() is 1 for a linked recordset (rows streamed) and 2 for a cached one.
 */
public interface Recordset {
	/**
	 * fields() gives all of the row's values at once, while the two overloads below pick out a
	 * single one.
	 */
	FieldValue[] fields();

	FieldValue fields(int index);

	FieldValue fields(String fieldName);

	int columns();

	int rows();

	int getSetType();

	boolean first();

	boolean next();

	void delete();

	void close();

	Object getValue(int index);

	Object getValue(String fieldName);

	String getString(int index) throws SQLException;

	String getString(String fieldName) throws SQLException;

	boolean getBoolean(int index) throws SQLException;

	boolean getBoolean(String fieldName) throws SQLException;

	byte getByte(int index) throws SQLException;

	byte getByte(String fieldName) throws SQLException;

	short getShort(int index) throws SQLException;

	short getShort(String fieldName) throws SQLException;

	int getInt(int index) throws SQLException;

	int getInt(String fieldName) throws SQLException;

	long getLong(int index) throws SQLException;

	long getLong(String fieldName) throws SQLException;

	float getFloat(int index) throws SQLException;

	float getFloat(String fieldName) throws SQLException;

	double getDouble(int index) throws SQLException;

	double getDouble(String fieldName) throws SQLException;

	byte[] getBytes(int index) throws SQLException;

	byte[] getBytes(String fieldName) throws SQLException;

	Date getDate(int index) throws SQLException;

	Date getDate(String fieldName) throws SQLException;

	Time getTime(int index) throws SQLException;

	Time getTime(String fieldName) throws SQLException;

	Timestamp getTimestamp(int index) throws SQLException;

	Timestamp getTimestamp(String fieldName) throws SQLException;
}
