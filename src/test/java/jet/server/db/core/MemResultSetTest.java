/*
 * Checks an in-memory result set built from a fixed pair of column fields: rows go in through
 * insertRow, are read back with the cursor methods and typed getters, and the columns are
 * described through getMetaData. Each test builds its own set from the shared COLUMNS array and
 * the row helper, so no cursor position or deleted row carries over from one test to the next.
 */
package jet.server.db.core;

import static org.junit.Assert.*;

import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;

import org.junit.Test;

public class MemResultSetTest {
	/**
	 * Column 1 is an INTEGER named ID, labelled "Id", with size 10; column 2 is a VARCHAR named
	 * NAME, labelled "Name", with size 20. The metadata assertions read these values back.
	 */
	private static final Field[] COLUMNS = { new FieldImpl("ID", "Id", Types.INTEGER, 10),
			new FieldImpl("NAME", "Name", Types.VARCHAR, 20) };

	private static FieldValue[] row(Object id, Object name) {
		// The value objects come from each column's own createFieldValue, so a row always matches
		// the column order of COLUMNS.
		FieldValue[] row = { COLUMNS[0].createFieldValue(), COLUMNS[1].createFieldValue() };
		row[0].setValue(id);
		row[1].setValue(name);
		return row;
	}

	@Test
	public void readsInsertedRowsForwardAndDescribesItsColumns() throws Exception {
		MemResultSet rs = new MemResultSet(COLUMNS);
		rs.insertRow(row(1, "a"));
		rs.insertRow(row(2, "b"));
		rs.insertRow(row(3, "c"));
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		// The lower-case "name" still finds the NAME column.
		assertEquals("a", rs.getString("name"));
		assertTrue(rs.next());
		// The cursor is on the second row ("b") here. After deleting it, next lands on row 3
		// ("c"), and the later first/next pass goes straight from 1 to "c".
		rs.deleteRow();
		assertTrue(rs.next());
		assertEquals(3L, rs.getLong("ID"));
		assertFalse(rs.next());

		assertTrue(rs.first());
		assertTrue(rs.isFirst());
		// The integer 1 is expected back as the string "1".
		assertEquals("1", rs.getString(1));
		assertTrue(rs.next());
		assertEquals("c", rs.getObject(2));
		assertTrue(rs.last());
		assertFalse(rs.next());

		ResultSetMetaData meta = rs.getMetaData();
		assertEquals(2, meta.getColumnCount());
		assertEquals("Name", meta.getColumnLabel(2));
		assertEquals("VARCHAR", meta.getColumnTypeName(2));
		assertEquals(Types.VARCHAR, meta.getColumnType(2));
		assertEquals(20, meta.getPrecision(2));
		try {
			// Update methods are expected to throw an SQLException whose message is exactly "Not
			// supported".
			rs.updateNString(1, "x");
			fail();
		} catch (SQLException e) {
			assertEquals("Not supported", e.getMessage());
		}
	}

	@Test
	public void typedGettersConvertTheHeldValue() throws Exception {
		MemResultSet rs = new MemResultSet(COLUMNS);
		// " 7 " keeps its spaces, yet getInt and getDouble below read it as 7. The Timestamp in
		// the name column comes back from getDate as its day, 2000-01-31.
		rs.insertRow(row(" 7 ", Timestamp.valueOf("2000-01-31 10:00:00")));
		rs.insertRow(row(null, Boolean.TRUE));
		rs.next();
		assertEquals(7, rs.getInt(1));
		assertEquals(7.0, rs.getDouble("ID"), 0);
		assertEquals(Date.valueOf("2000-01-31").toString(), rs.getDate(2).toString());
		rs.next();
		// A null ID reads as 0 through getShort but as null through getString. Boolean.TRUE reads
		// as 1 through getByte and as true through getBoolean.
		assertEquals(0, rs.getShort(1));
		assertNull(rs.getString(1));
		assertEquals(1, rs.getByte(2));
		assertTrue(rs.getBoolean(2));
	}

	@Test
	public void firstAndLastLoadTheirRowAndTellAnEmptySet() throws Exception {
		MemResultSet rs = new MemResultSet(COLUMNS);
		rs.insertRow(row(1, "a"));
		rs.insertRow(row(2, "b"));
		assertTrue(rs.last());
		assertEquals("b", rs.getString(2));
		assertTrue(rs.first());
		assertEquals(1, rs.getInt(1));
		// On a set with no rows, first and last both return false instead of throwing.
		assertFalse(new MemResultSet(COLUMNS).first());
		assertFalse(new MemResultSet(COLUMNS).last());
	}

	@Test
	public void aColumnNamedInLowerCaseIsFoundByThatName() throws Exception {
		// The column is declared in lower case, and both "id" and "Id" resolve to column 1.
		MemResultSet rs = new MemResultSet(new Field[] { new FieldImpl("id", "Id", Types.INTEGER, 10) });
		assertEquals(1, rs.findColumn("id"));
		assertEquals(1, rs.findColumn("Id"));
	}
}
