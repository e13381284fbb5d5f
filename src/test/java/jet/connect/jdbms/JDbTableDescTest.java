/*
 * Tests the file-based table store: a table is created from a column description, filled through a
 * result set, committed, and read back after reconnecting. The first test writes records under a
 * three-column layout, deletes one, then re-creates the table with a wider layout whose second
 * column has another type. It checks that the old file is kept as t.version1 and which values
 * carry over. The second test uses the five-argument description and checks that an in-place edit
 * and a lengthening edit both read back, before and after commit and reconnect.
 */
package jet.connect.jdbms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.connect.DbChar;
import jet.connect.DbInteger;
import jet.connect.DbValue;

public class JDbTableDescTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Rewinds to cursor 0 and prints each record as the value array's length followed by slots 1
	 * onward, since slot 0 is not a column set here; for layout(5) a record reads "5 a 0 null 0".
	 */
	static List<String> rows(JResultSet rs) {
		List<String> rows = new ArrayList<String>();
		rs.setCursor(0);
		while (rs.nextRecord() != -1) {
			DbValue[] v = rs.getValueArray();
			String row = String.valueOf(v.length);
			for (int i = 1; i < v.length; i++)
				row += " " + v[i];
			rows.add(row);
		}
		return rows;
	}

	/**
	 * n is the slot count, so n=4 gives columns 1 to 3 and n=5 adds column 4; type2 and precision2
	 * let a test change only column 2.
	 */
	private JDbTableDesc layout(int n, int type2, int precision2) {
		JDbTableDesc desc = new JDbTableDesc(tmp.getRoot().getPath(), "t", n);
		desc.setColumnDesc(1, "name", Types.CHAR, 20, 0, 0);
		desc.setColumnDesc(2, "n", type2, precision2, 0, 0);
		desc.setColumnDesc(3, "note", Types.CHAR, 20, 0, 0);
		if (n > 4)
			desc.setColumnDesc(4, "extra", Types.INTEGER, 10, 0, 0);
		return desc;
	}

	@Test
	public void olderLayoutIsMigratedRecordByRecord() throws Exception {
		JDbTables.createTable(layout(4, Types.INTEGER, 10));
		JDbConnection connection = JDbConnection.connect(tmp.getRoot(), "t");
		JResultSet rs = connection.select(null);
		for (String name : new String[] { "a", "b", "c" }) {
			rs.insert();
			DbValue[] v = rs.getValueArray();
			((DbChar) v[1]).set(name);
			((DbInteger) v[2]).set(7);
			((DbChar) v[3]).set("x");
			rs.update();
		}
		// Cursor 1 followed by nextRecord reaches the second record, "b", which is deleted; the
		// commit comes before disconnect so the deletion reaches the file.
		rs.setCursor(1);
		rs.nextRecord();
		rs.delete();
		rs.commit();
		connection.disconnect();

		JDbTableDesc desc = layout(5, Types.SMALLINT, 5);
		// A fresh object of the same layout reports upgraded afterwards, so the flag does not
		// depend on the instance that ran createTable.
		assertFalse(desc.isUpgraded());
		JDbTables.createTable(desc);

		assertTrue(new File(tmp.getRoot(), "t.version1").exists());
		assertTrue(layout(5, Types.SMALLINT, 5).isUpgraded());
		// Column 1 matches in both layouts but column 2 went from INTEGER to SMALLINT, so only the
		// name survives and the other slots read 0, null and 0.
		connection = JDbConnection.connect(tmp.getRoot(), "t");
		// Only the leading run of matching columns is copied; deleted records are dropped.
		assertEquals(Arrays.asList("5 a 0 null 0", "5 c 0 null 0"), rows(connection.select(null)));
		connection.disconnect();
	}

	@Test
	public void pagedChangesSurviveEvictionAndCommit() throws Exception {
		// Slot count 2 covers slot 0 plus the single column s, as the "2 ..." rows show.
		JDbTableDesc desc = new JDbTableDesc(tmp.getRoot().getPath(), "p", 2, 2, 1);
		desc.setColumnDesc(1, "s", Types.VARCHAR, 50, 0, 0);
		JDbTables.createTable(desc);
		JDbConnection connection = JDbConnection.connect(tmp.getRoot(), "p");
		JResultSet rs = connection.select(null);
		// Seven records r0 to r6 are committed before any edit, so the edits below change stored
		// records.
		for (int i = 0; i < 7; i++) {
			rs.insert();
			((DbChar) rs.getValueArray()[1]).set("r" + i);
			rs.update();
		}
		rs.commit();
		// Record 1 keeps its length and is written in place; record 4 grows, so 4 to 6 are written anew.
		String[][] changes = { { "1", "R1" }, { "4", "longer4" } };
		for (String[] change : changes) {
			rs.setCursor(Integer.parseInt(change[0]));
			rs.nextRecord();
			((DbChar) rs.getValueArray()[1]).set(change[1]);
			rs.update();
		}
		List<String> expected = Arrays.asList("2 r0", "2 R1", "2 r2", "2 r3", "2 longer4", "2 r5", "2 r6");
		// Read through the same result set before commit, so uncommitted edits must already be
		// visible; the same list is expected again after reconnecting.
		assertEquals(expected, rows(rs));
		rs.commit();
		connection.disconnect();
		connection = JDbConnection.connect(tmp.getRoot(), "p");
		assertEquals(expected, rows(connection.select(null)));
		connection.disconnect();
	}
}
