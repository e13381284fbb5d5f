/*
 * Holds a fixed array of column descriptions and a list of rows of FieldValue, and exposes them
 * through the JDBC ResultSet and ResultSetMetaData interfaces so callers can read in-memory data
 * like a query result. Rows are appended with insertRow(FieldValue[]) and read through a cursor:
 * next(), first() and last() position a ListIterator over the list and load the current row into
 * currentRow. Every typed getter reads currentRow by 1-based index, and the name-based getters
 * convert a name to that index through findColumn's upper-cased map. The object is also its own
 * metadata, answering from the Field array. Other cursor moves, updates and many stream and
 * large-object accessors either throw SQLException("Not supported") or do nothing and return null,
 * false or 0, and close() empties the state that isClosed() checks.
 */
package jet.server.db.core;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import jet.server.api.db.DBObject;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;

public final class MemResultSet implements ResultSet, ResultSetMetaData {
/**
 * Each element is one FieldValue[] row, kept in the order insertRow(FieldValue[]) added it;
 * deleteRow() removes elements through the iterator.
 */
private List rows;
/**
 * Stays null until next(), first() or last() first runs, which is how next() tells that no
 * positioning has happened yet. It is only ever created by listIterator, so the ListIterator cast
 * in next() holds.
 */
private Iterator iterator;
/**
 * The array passed to the constructor, held by reference, not copied; close() sets it to null, and
 * isClosed() treats that null as the closed state.
 */
private Field[] columns;
/**
 * The row most recently returned by the iterator; it stays set after next() returns false and
 * after deleteRow().
 */
private FieldValue[] currentRow;
/**
 * Maps an upper-cased column name to its 0-based Integer position in columns; findColumn adds 1 to
 * turn it into a JDBC index.
 */
private HashMap columnIndexByName;
/**
 * Set by each next() call and read by isFirst(); it starts false, so isFirst() is false until a
 * row has been loaded.
 */
private boolean first = false;

/**
 * A null columns array throws NullPointerException at columns.length, and a column whose getName()
 * is null throws at toUpperCase(). No rows exist until insertRow(FieldValue[]) is called.
 */
public MemResultSet(Field[] columns) {
    rows = new LinkedList();
    columnIndexByName = new HashMap();
    this.columns = columns;
    for(int i=0; i<columns.length; i++) {
        DBObject col = columns[i];
        // Keys are the names upper-cased, as findColumn looks them up. On a duplicate name the later
        // column overwrites the earlier entry, so lookup by name reaches only the last column with
        // that name.
        columnIndexByName.put(col.getName().toUpperCase(),new Integer(i));
    }
}

/**
 * The row length is not checked against the column count: with three columns, a two-element row
 * makes getInt(3) throw ArrayIndexOutOfBoundsException. LinkedList iterators are fail-fast, so a
 * row added after the iterator exists makes the next advance throw ConcurrentModificationException
 * unless first() or last() creates a new iterator first.
 */
public void insertRow(FieldValue[] row) {
    rows.add(row);
}

/**
 * Of the cursor moves, only next(), first() and last() are implemented; afterLast, previous,
 * relative, absolute and beforeFirst all throw.
 */
public void afterLast() throws SQLException {
    throw new SQLException("Not supported");
}

public boolean previous() throws SQLException {
    throw new SQLException("Not supported");
}
/**
 * Calling close() twice is harmless, since it only clears and nulls. Afterwards next() finds no
 * iterator, restarts on the empty list and returns false. findColumn gets null from the cleared
 * map and throws NullPointerException, as do the metadata calls that read columns.
 */
public void close() throws SQLException {
    rows.clear();
    iterator = null;
    columnIndexByName.clear();
    columns = null;
    currentRow = null;
}
public Time getTime(int columnIndex) throws SQLException {
    // Column indexes are 1-based, so columnIndex of 1 reads currentRow[0]; 0 or a value past the column
    // count throws ArrayIndexOutOfBoundsException. This and the other value getters need a row
    // loaded by next(), since currentRow is null before that.
    return currentRow[columnIndex - 1].getTime();
}

public Time getTime(String columnLabel) throws SQLException {
    return getTime(findColumn(columnLabel));
}

/**
 * Loads the final row, so a following next() returns false. Returns false, loading nothing, for
 * an empty set.
 */
public boolean last() throws SQLException {
    // Math.max keeps the start index at 0 for an empty list, where size - 1 would be -1 and
    // listIterator would throw IndexOutOfBoundsException. For three rows the index is 2, so next()
    // loads the third row.
    iterator = rows.listIterator(Math.max(rows.size() - 1, 0));
    return next();
}

public void cancelRowUpdates() throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * No warnings are ever recorded, so clearing has nothing to do; getWarnings() returns null to
 * match.
 */
public void clearWarnings() throws SQLException {
}

/**
 * ListIterator.remove deletes the element last returned by next(), which is the row in currentRow;
 * currentRow itself still holds the removed values. Before any positioning the iterator is null
 * and this throws NullPointerException, and a second call without an advance between throws
 * IllegalStateException. After next() has returned false, the element last returned is still the
 * final row, so that row is removed.
 */
public void deleteRow() throws SQLException {
    iterator.remove();
}

public Reader getCharacterStream(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public Reader getCharacterStream(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Conversion to double is left to FieldValue.getDouble(); the getters here add only the 1-based
 * index shift, not any type checks or SQL NULL handling.
 */
public double getDouble(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getDouble();
}

/**
 * Each name-based getter resolves the name with findColumn and then calls the index-based getter,
 * so both forms give the same value for the same column.
 */
public double getDouble(String columnLabel) throws SQLException {
    return getDouble(findColumn(columnLabel));
}

/**
 * Lookup ignores case: the argument is upper-cased like the stored keys. For columns ID and NAME,
 * "name" maps to index 1 and the method returns 2. An unknown name gets null from the map and the
 * unboxing throws NullPointerException, not SQLException.
 */
public int findColumn(String columnLabel) throws SQLException {
    // column indexes are 1-based
    return ((Integer)columnIndexByName.get(columnLabel.toUpperCase())).intValue() + 1;
}

public void insertRow() throws SQLException {
    throw new SQLException("Not supported");
}

public void moveToInsertRow() throws SQLException {
    throw new SQLException("Not supported");
}

public InputStream getAsciiStream(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public InputStream getUnicodeStream(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public BigDecimal getBigDecimal(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public BigDecimal getBigDecimal(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Restarts the iterator and loads the first row, as next() does. Returns false when no rows exist.
 */
public boolean first() throws SQLException {
    // Each call creates a new iterator at index 0, which also discards a fail-fast iterator made
    // stale by rows inserted since.
    iterator = rows.listIterator(0);
    return next();
}

public InputStream getAsciiStream(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public InputStream getUnicodeStream(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public SQLWarning getWarnings() throws SQLException {
    return null;
}

/**
 * Is first() on the first call, so a plain next() loop needs no first(). Once rows run out it
 * returns false and currentRow keeps the last row read, so getters still return that row's
 * values.
 */
public boolean next() throws SQLException {
    // first() builds the iterator and calls back into next(), which now sees a non-null iterator,
    // so this recursion goes only one level deep.
    if (iterator == null)
        return first();
    // isFirst() is true only while the row loaded here is the first one
    first = iterator.hasNext() && ((ListIterator)iterator).nextIndex() == 0;
    if ( iterator.hasNext()) {
        currentRow = (FieldValue[])iterator.next();
        return true;
    }
    return false;
}

public boolean relative(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Calendar-based reads are not supported, so the name-based overload below also ends here and
 * throws after findColumn has resolved the name.
 */
public Time getTime(int arg0, Calendar arg1) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * An unknown name throws NullPointerException from findColumn before the SQLException from
 * getTime(int, Calendar) can occur.
 */
public Time getTime(String columnLabel, Calendar cal) throws SQLException {
    return getTime(findColumn(columnLabel),cal);
}

public String getCursorName() throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * The timestamp comes straight from FieldValue.getTimestamp(); no Calendar or time zone is
 * applied.
 */
public Timestamp getTimestamp(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getTimestamp();
}

public Timestamp getTimestamp(String columnLabel) throws SQLException {
    return getTimestamp(findColumn(columnLabel));
}

public boolean absolute(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public boolean getBoolean(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getBoolean();
}

public byte getByte(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getByte();
}

public boolean getBoolean(String columnLabel) throws SQLException {
    return getBoolean(findColumn(columnLabel));
}

public byte getByte(String columnLabel) throws SQLException {
    return getByte(findColumn(columnLabel));
}

/**
 * Like the other Calendar overloads, this throws, and getTimestamp(String, Calendar) reaches it
 * through findColumn.
 */
public Timestamp getTimestamp(int arg0, Calendar arg1)
    throws SQLException {
    throw new SQLException("Not supported");
}

public Timestamp getTimestamp(String columnLabel, Calendar cal)
    throws SQLException {
    return getTimestamp(findColumn(columnLabel),cal);
}

/**
 * The array is whatever FieldValue.getBytes() returns; this method makes no copy of its own.
 */
public byte[] getBytes(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getBytes();
}

public byte[] getBytes(String columnLabel) throws SQLException {
    return getBytes(findColumn(columnLabel));
}

public Date getDate(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getDate();
}

public Date getDate(String columnLabel) throws SQLException {
    return getDate(findColumn(columnLabel));
}

public void moveToCurrentRow() throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * The name-based overload getDate(String, Calendar) also routes here and so throws as well.
 */
public Date getDate(int arg0, Calendar arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public Date getDate(String columnLabel, Calendar cal) throws SQLException {
    return getDate(findColumn(columnLabel),cal);
}

public float getFloat(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getFloat();
}

public boolean rowUpdated() throws SQLException {
    throw new SQLException("Not supported");
}

public boolean rowInserted() throws SQLException {
    throw new SQLException("Not supported");
}

public float getFloat(String columnLabel) throws SQLException {
    return getFloat(findColumn(columnLabel));
}

public boolean rowDeleted() throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * FETCH_FORWARD is reported as a constant; the fetch settings below have no effect on how rows are
 * read.
 */
public int getFetchDirection() throws SQLException {
    return ResultSet.FETCH_FORWARD;
}

public int getInt(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getInt();
}

public int getInt(String columnLabel) throws SQLException {
    return getInt(findColumn(columnLabel));
}

public short getShort(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getShort();
}

public short getShort(String columnLabel) throws SQLException {
    return getShort(findColumn(columnLabel));
}

public void updateBoolean(int arg0, boolean arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBoolean(String arg0, boolean arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateByte(int arg0, byte arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateByte(String arg0, byte arg1) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Changing the direction throws, while setFetchSize is accepted and ignored and getFetchSize
 * always reports 0.
 */
public void setFetchDirection(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBytes(int arg0, byte[] arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBytes(String arg0, byte[] arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void setFetchSize(int arg0) throws SQLException {
}

public int getFetchSize() throws SQLException {
    return 0;
}

public void updateDate(int arg0, Date arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateDate(String arg0, Date arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateDouble(int arg0, double arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateDouble(String arg0, double arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateFloat(int arg0, float arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateFloat(String arg0, float arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateInt(int arg0, int arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateInt(String arg0, int arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateShort(int arg0, short arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateShort(String arg0, short arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateString(int arg0, String arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateString(String arg0, String arg1) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Constant false, even after next() has returned false past the final row.
 */
public boolean isAfterLast() throws SQLException {
    return false;
}

public void updateLong(int arg0, long arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateLong(String arg0, long arg1) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Constant false, even before next() has loaded any row.
 */
public boolean isBeforeFirst() throws SQLException {
    return false;
}

public void updateNull(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateNull(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateObject(int arg0, Object arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateObject(String arg0, Object arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateObject(int arg0, Object arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

public void updateObject(String arg0, Object arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

public Blob getBlob(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public Blob getBlob(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateRow() throws SQLException {
    throw new SQLException("Not supported");
}

public Clob getClob(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public Clob getClob(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Returns the flag next() computed, so for a one-row set it is true after next() or after last().
 * It turns false as soon as next() runs with no row left.
 */
public boolean isFirst() throws SQLException {
    return first;
}

public BigDecimal getBigDecimal(int arg0, int arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public BigDecimal getBigDecimal(String arg0, int arg1) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Before any positioning the iterator is null and this throws NullPointerException. For an empty
 * set, after next() has returned false, it returns true because hasNext() is false.
 */
public boolean isLast() throws SQLException {
    return !iterator.hasNext();
}

/**
 * CONCUR_READ_ONLY agrees with the update methods, which throw or do nothing and never change
 * rows.
 */
public int getConcurrency() throws SQLException {
    return ResultSet.CONCUR_READ_ONLY;
}

/**
 * Returns FieldValue.getValue() unchanged, so the Java type is whatever the FieldValue holds.
 */
public Object getObject(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getValue();
}

public void refreshRow() throws SQLException {
    throw new SQLException("Not supported");
}

public Object getObject(String columnLabel) throws SQLException {
    return getObject(findColumn(columnLabel));
}

public Array getArray(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public Array getArray(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Type maps are not supported; getObject(String, Map) routes here and so throws as well.
 */
public Object getObject(int arg0, Map arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public Object getObject(String columnLabel, Map map) throws SQLException {
    return getObject(findColumn(columnLabel),map);
}

public long getLong(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getLong();
}

public long getLong(String columnLabel) throws SQLException {
    return getLong(findColumn(columnLabel));
}

public Ref getRef(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * TYPE_FORWARD_ONLY is reported as a constant, whatever first() and last() do to the position.
 */
public int getType() throws SQLException {
    return ResultSet.TYPE_FORWARD_ONLY;
}

public void updateRef(int arg0, Ref arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateRef(String arg0, Ref arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public Ref getRef(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Counts the Field array given to the constructor; after close() the array is null and this throws
 * NullPointerException.
 */
public int getColumnCount() throws SQLException {
    return columns.length;
}

public void beforeFirst() throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * These flag methods ignore their column argument and return constants, so an out-of-range column
 * raises no error here.
 */
public boolean isAutoIncrement(int arg0) throws SQLException {
    return false;
}

public boolean isCaseSensitive(int arg0) throws SQLException {
    return false;
}

public URL getURL(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public boolean isCurrency(int arg0) throws SQLException {
    return false;
}

public boolean isSearchable(int arg0) throws SQLException {
    return false;
}

public URL getURL(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public boolean isSigned(int arg0) throws SQLException {
    return false;
}

/**
 * columnNullableUnknown is returned for every column because Field nullability is not consulted.
 */
public int isNullable(int arg0) throws SQLException {
    return ResultSetMetaData.columnNullableUnknown;
}

/**
 * Catalog, schema and table names are all reported as null, since the columns carry no
 * source-table information.
 */
public String getCatalogName(int arg0) throws SQLException {
    return null;
}

/**
 * Uses the length of the column's display name, not of the data: a display name of "Total" gives 5
 * whatever the row values are.
 */
public int getColumnDisplaySize(int column) throws SQLException {
    return columns[column - 1].getDispName().length();
}

public Statement getStatement() throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * The label comes from getDispName() while findColumn keys on getName(), so a label only works as
 * a lookup name when it matches the name ignoring case.
 */
public String getColumnLabel(int column) throws SQLException {
    return columns[column - 1].getDispName();
}

public String getColumnName(int column) throws SQLException {
    return columns[column - 1].getName();
}

/**
 * No Java class name is derived from the Field, so callers get null for every column.
 */
public String getColumnClassName(int arg0) throws SQLException {

    return null;
}

/**
 * Always false, so SQL NULL cannot be detected through wasNull(); any null handling lies in what
 * the FieldValue getters return.
 */
public boolean wasNull() throws SQLException {
    return false;
}

/**
 * The type name and, below, the type code are both taken from the Field's getJDBCType() object for
 * the 1-based column.
 */
public String getColumnTypeName(int column) throws SQLException {
    return columns[column - 1].getJDBCType().typeName();
}

public int getRow() throws SQLException {
    throw new SQLException("Not supported");
}

public String getSchemaName(int arg0) throws SQLException {
    return null;
}

public int getColumnType(int column) throws SQLException {
    return columns[column - 1].getJDBCType().dataType();
}

/**
 * isReadOnly is true and isWritable and isDefinitelyWritable are false for every column, matching
 * the read-only concurrency.
 */
public boolean isReadOnly(int arg0) throws SQLException {
    return true;
}

public String getTableName(int arg0) throws SQLException {
    return null;
}

public void updateAsciiStream(int arg0, InputStream arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

public boolean isWritable(int arg0) throws SQLException {
    return false;
}

public InputStream getBinaryStream(int arg0) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateAsciiStream(String arg0, InputStream arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

public boolean isDefinitelyWritable(int arg0) throws SQLException {
    return false;
}

public void updateBinaryStream(int arg0, InputStream arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * The metadata is this same object, so it shares columns with the result set and stops working
 * once close() nulls them.
 */
public ResultSetMetaData getMetaData() throws SQLException {
    return this;
}

public InputStream getBinaryStream(String arg0) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Typed retrieval by Class returns null for both the index and the name forms and never reads
 * currentRow.
 */
public Object getObject(int arg0, Class arg1) throws SQLException {
    return null;
}

public void updateBinaryStream(String arg0, InputStream arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * Scale is reported as 0 for every column; precision below comes from Field.getSize() instead.
 */
public int getScale(int arg0) throws SQLException {
    return 0;
}

public void updateCharacterStream(int arg0, Reader arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

public void updateCharacterStream(String arg0, Reader arg1, int arg2)
    throws SQLException {
    throw new SQLException("Not supported");
}

public Object getObject(String columnLabel, Class type) throws SQLException {
    return null;
}

/**
 * Column index is 1-based, so column 1 reads columns[0]; 0 or past the end throws
 * ArrayIndexOutOfBoundsException.
 */
public int getPrecision(int column) throws SQLException {
    return columns[column - 1].getSize();
}

/**
 * unwrap returns null for any class and isWrapperFor is false, so nothing is exposed beyond this
 * object.
 */
public Object unwrap(Class arg0) throws SQLException {
    return null;
}

public boolean isWrapperFor(Class arg0) throws SQLException {
    return false;
}

public void updateBigDecimal(int arg0, BigDecimal arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBigDecimal(String arg0, BigDecimal arg1)
    throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBlob(int arg0, Blob arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBlob(String arg0, Blob arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateClob(int arg0, Clob arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateClob(String arg0, Clob arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateArray(int arg0, Array arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateArray(String arg0, Array arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateTimestamp(int arg0, Timestamp arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateTimestamp(String arg0, Timestamp arg1) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * getString delegates to FieldValue.getString(), while getNString below returns null without
 * reading the row.
 */
public String getString(int columnIndex) throws SQLException {
    return currentRow[columnIndex - 1].getString();
}

public void updateTime(int arg0, Time arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateTime(String arg0, Time arg1) throws SQLException {
    throw new SQLException("Not supported");
}

public String getString(String columnLabel) throws SQLException {
    return getString(findColumn(columnLabel));
}

/**
 * The RowId, NCharacterStream, NClob and SQLXML getters return null without reading currentRow.
 */
public RowId getRowId(int columnIndex) throws SQLException {
    return null;
}

public RowId getRowId(String columnLabel) throws SQLException {
    return null;
}

public Reader getNCharacterStream(int columnIndex) throws SQLException {
    return null;
}

public Reader getNCharacterStream(String columnLabel) throws SQLException {
    return null;
}

/**
 * These update methods are empty and silently ignore their arguments instead of throwing like the
 * older update methods.
 */
public void updateRowId(int columnIndex, RowId x) throws SQLException {
}

public void updateRowId(String columnLabel, RowId x) throws SQLException {
}

public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
}

public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
}

public NClob getNClob(int columnIndex) throws SQLException {
    return null;
}

public NClob getNClob(String columnLabel) throws SQLException {
    return null;
}

public SQLXML getSQLXML(int columnIndex) throws SQLException {
    return null;
}

public SQLXML getSQLXML(String columnLabel) throws SQLException {
    return null;
}

public void updateSQLXML(int columnIndex, SQLXML xmlObject)
    throws SQLException {
}

public void updateSQLXML(String columnLabel, SQLXML xmlObject)
    throws SQLException {
}

public String getNString(int columnIndex) throws SQLException {
    return null;
}

public String getNString(String columnLabel) throws SQLException {
    return null;
}

public void updateNCharacterStream(int columnIndex, Reader x, long length)
    throws SQLException {
}

public void updateNCharacterStream(String columnLabel, Reader reader,
		long length) throws SQLException {
}

public void updateNCharacterStream(int columnIndex, Reader x)
    throws SQLException {
}

public void updateNCharacterStream(String columnLabel, Reader reader)
    throws SQLException {
}

/**
 * The overloads that take a long length do nothing, while the ones that take an int length throw
 * SQLException, so the result of an update call depends on which overload the caller picks.
 */
public void updateAsciiStream(int columnIndex, InputStream x, long length)
    throws SQLException {
}

public void updateAsciiStream(String columnLabel, InputStream x, long length)
    throws SQLException {
}

public void updateBinaryStream(int columnIndex, InputStream x, long length)
    throws SQLException {
}

public void updateBinaryStream(String columnLabel, InputStream x, long length)
    throws SQLException {
}

public void updateCharacterStream(int columnIndex, Reader x, long length)
    throws SQLException {
}

public void updateCharacterStream(String columnLabel, Reader reader,
		long length) throws SQLException {
}

/**
 * The stream updates with no length throw, unlike the long-length overloads above, which do
 * nothing.
 */
public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * NString updates throw, matching updateString.
 */
public void updateNString(int columnIndex, String x) throws SQLException {
    throw new SQLException("Not supported");
}

public void updateNString(String columnLabel, String x) throws SQLException {
    throw new SQLException("Not supported");
}

/**
 * The Blob, Clob and NClob updates that take streams or readers are empty no-ops, whereas
 * updateBlob and updateClob that take Blob or Clob objects throw.
 */
public void updateBlob(int columnIndex, InputStream inputStream, long length)
    throws SQLException {
}

public void updateBlob(String columnLabel, InputStream inputStream, long length)
    throws SQLException {
}

public void updateClob(int columnIndex, Reader reader, long length)
    throws SQLException {
}

public void updateClob(String columnLabel, Reader reader, long length)
    throws SQLException {
}

public void updateNClob(int columnIndex, Reader reader, long length)
    throws SQLException {
}

public void updateNClob(String columnLabel, Reader reader, long length)
    throws SQLException {
}

public void updateNClob(int columnIndex, Reader reader) throws SQLException {
}

public void updateNClob(String columnLabel, Reader reader)
    throws SQLException {
}

public void updateBlob(int columnIndex, InputStream inputStream)
    throws SQLException {
}

public void updateBlob(String columnLabel, InputStream inputStream)
    throws SQLException {
}

public void updateClob(int columnIndex, Reader reader) throws SQLException {
}

public void updateClob(String columnLabel, Reader reader)
    throws SQLException {
}

/**
 * HOLD_CURSORS_OVER_COMMIT is a constant; no transaction is involved that could close this
 * in-memory cursor.
 */
public int getHoldability() throws SQLException {
	return ResultSet.HOLD_CURSORS_OVER_COMMIT;
}

/**
 * Closed means close() has nulled columns; a set that was never closed reports false however far
 * next() has moved.
 */
public boolean isClosed() throws SQLException {
	return columns == null;
}

}
