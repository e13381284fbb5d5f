/*
 * Tests the H2DB adapter against an in-memory H2 database reached through JDBCConnector. The
 * connector lambda records every connection it hands out, so a test can check whether a recordset
 * closed its connection. The tests create, fill, change, read and drop a table. They check that
 * byte arrays are written as binary literals, compare recordset types 1 and 2 and the rejection of
 * type 3, check how formatValue writes literals, and check per-table, per-field IDs from a
 * generator.
 */
package jet.server.db.adapter;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.JDBCConnector;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.IDGeneratorImpl;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBTest {
	/**
	 * The four fields are in a fixed order; record fills values by that position, so a call with
	 * fewer values sets only the leading fields.
	 */
	private static final FieldImpl ID = new FieldImpl("id", "Id", Types.INTEGER, 0);
	private static final FieldImpl NAME = new FieldImpl("name", "Name", Types.VARCHAR, 20);
	private static final Field[] FIELDS = { ID, NAME,
			new FieldImpl("since", "Since", Types.DATE, 0), new FieldImpl("ok", "Ok", Types.BOOLEAN, 0) };
	/**
	 * Two rows written inline, so the recordset tests need no table.
	 */
	private static final String ROWS = "SELECT * FROM (VALUES (1, 'a'), (2, 'b')) AS V(ID, NAME)";
	/**
	 * Every connection the connector gave, in order, so lastOpened is the one opened by the call
	 * just made.
	 */
	private static final List<Connection> opened = new ArrayList<Connection>();
	/**
	 * One adapter shared by all tests, set up once in connect.
	 */
	private static H2DB db = new H2DB();

	@BeforeClass
	public static void connect() {
		// The URL is set before JDBCConnector is made; DB_CLOSE_DELAY=-1 keeps the in-memory
		// database alive after its connections close, so later connections see the same tables.
		System.setProperty("jrs.db.url", "jdbc:h2:mem:i7test;DB_CLOSE_DELAY=-1");
		JDBCConnector jdbc = new JDBCConnector();
		db.setConnector(() -> {
			Connection c = jdbc.getConnection();
			opened.add(c);
			return c;
		});
	}

	private static Connection lastOpened() {
		return opened.get(opened.size() - 1);
	}

	private static FieldValue[] record(Object... values) {
		FieldValue[] record = new FieldValue[values.length];
		for (int i = 0; i < values.length; i++) {
			record[i] = FIELDS[i].createFieldValue();
			record[i].setValue(values[i]);
		}
		return record;
	}

	@Test
	public void createsFillsChangesReadsAndDropsATable() throws Exception {
		Table table = new Table("t_job", FIELDS);
		assertTrue(db.createTable(table));
		try {
			assertEquals(1, db.insert(table, record(1, "one", Date.valueOf("2000-01-31"), true)));
			// the list is written as SQL literals; the row whose id is no number is skipped
			assertEquals(2, db.insert(table, Arrays.asList(record(2, "it's", Date.valueOf("2001-02-03"), false),
					record("x", "bad"), record(3, "three"))));
			// The where text picks record 3 for the update and record 1 for the delete, leaving
			// ids 2 and 3.
			assertEquals(1, db.update(table, record(3, "drei"), "id = 3"));
			assertEquals(1, db.delete(table, "id = 1"));

			// Record 3 got no date, so its since is null; columns are read by 0-based index or by
			// name in any case.
			Recordset rs = db.select(FIELDS, new Table[] { table }, "id > 0 ORDER BY id", false, 2);
			assertEquals(2, rs.rows());
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(0));
			assertEquals("it's", rs.getString("name"));
			assertEquals(Date.valueOf("2001-02-03"), rs.getDate("SINCE"));
			assertFalse(rs.getBoolean("ok"));
			assertTrue(rs.next());
			assertEquals("drei", rs.getString(1));
			assertNull(rs.getValue("since"));
			assertFalse(rs.next());
			rs.close();
		} finally {
			// The table is dropped in finally, so a failed assertion leaves nothing behind in the
			// shared database.
			assertTrue(db.dropTable(table));
		}
	}

	@Test
	public void bytesAreWrittenAsABinaryLiteral() throws Exception {
		FieldImpl data = new FieldImpl("data", "Data", Types.VARBINARY, 4);
		Table table = new Table("t_bytes", new Field[] { ID, data });
		FieldValue id = ID.createFieldValue(), bytes = data.createFieldValue();
		id.setValue(1);
		bytes.setValue(new byte[] { 1, 2, -1 });
		db.createTable(table);
		try {
			// The list form of insert is used, so the bytes pass through a binary literal and come
			// back unchanged, -1 included.
			assertEquals(1, db.insert(table, Arrays.<FieldValue[]>asList(new FieldValue[] { id, bytes })));
			Recordset rs = db.select(new Field[] { data }, new Table[] { table }, null, false, 2);
			assertTrue(rs.next());
			assertArrayEquals(new byte[] { 1, 2, -1 }, (byte[]) rs.getValue(0));
		} finally {
			db.dropTable(table);
		}
	}

	@Test
	public void linkedRecordsetRefillsOneValueArrayAndHoldsItsConnectionUntilClosed() throws Exception {
		// Type 1 reads rows as next asks for them, so rows() is 0 and the FieldValue from
		// fields("name") is refilled by each next.
		Recordset rs = db.executeQuery(new Field[] { ID, NAME }, ROWS, 1);
		Connection connection = lastOpened();
		assertEquals(1, rs.getSetType());
		assertEquals(0, rs.rows());
		FieldValue name = rs.fields("name");
		assertTrue(rs.next());
		assertEquals("a", name.getValue());
		assertTrue(rs.next());
		assertEquals("b", name.getValue());
		// first rewinds, so the next call gives row 1 again.
		assertTrue(rs.first());
		assertTrue(rs.next());
		assertEquals(1, rs.getInt("ID"));
		assertFalse(connection.isClosed());
		rs.close();
		// The connection stays open until close; a second close raises no exception.
		assertTrue(connection.isClosed());
		rs.close();
		// Looking up "ID" by name leaves the field's own name unchanged.
		assertEquals("id", ID.getName());
	}

	@Test
	public void cachedRecordsetReadsAllRowsAndClosesItsConnection() throws Exception {
		Recordset rs = db.executeQuery(new Field[] { ID, NAME }, ROWS, 2);
		// Type 2 reads both rows at once and closes its connection before returning.
		assertTrue(lastOpened().isClosed());
		assertEquals(2, rs.getSetType());
		assertEquals(2, rs.rows());
		assertTrue(rs.next());
		FieldValue first = rs.fields(1);
		assertTrue(rs.next());
		// The value taken on row 1 still reads "a" after next, so each row keeps its own values.
		assertEquals("a", first.getValue());
		assertEquals("b", rs.getString("NAME"));
		// delete removes the current row from the cache, leaving 1.
		rs.delete();
		assertEquals(1, rs.rows());
	}

	@Test
	public void unknownRecordsetTypeIsRejectedAndItsConnectionClosed() throws Exception {
		try {
			db.executeQuery(new Field[] { ID, NAME }, ROWS, 3);
			fail();
		} catch (SQLException e) {
			assertEquals("Not support recordset type:3", e.getMessage());
		}
		// The connection opened for the rejected query is closed as well.
		assertTrue(lastOpened().isClosed());
	}

	@Test
	public void formatValueQuotesAndWritesNullAndBlankAsLiterals() {
		// null gives NULL, blank text gives an empty literal, quotes are doubled, a date uses the
		// JDBC escape form and false is written as 0.
		assertEquals("NULL", db.formatValue((String) null));
		assertEquals("''", db.formatValue("  "));
		assertEquals("'it''s ''x'''", db.formatValue("it's 'x'"));
		assertEquals("{d '2000-01-31'}", db.formatValue(Date.valueOf("2000-01-31")));
		assertEquals("0", db.formatValue(false));
	}

	@Test
	public void idsNeedAGeneratorAndCountPerTableAndKeyField() throws Exception {
		H2DB adapter = new H2DB();
		Table table = new Table("t", FIELDS);
		try {
			// A new adapter has no generator, so asking for an ID throws.
			adapter.getID(table, ID);
			fail();
		} catch (SQLException e) {
			assertEquals("ID generator is null.", e.getMessage());
		}
		adapter.setIDGenerator(new IDGeneratorImpl());
		assertEquals(1, adapter.getID(table, ID));
		assertEquals(2, adapter.getID(table, ID));
		// After setID to 10 the next ID is 11; NAME has its own count, which starts at 1.
		adapter.setID(table, ID, 10);
		assertEquals(11, adapter.getID(table, ID));
		assertEquals(1, adapter.getID(table, NAME));
	}
}
