/*
 * Tests VersionRecordContainer, which keeps version records in table files in a temporary folder.
 * The tests cover adding, finding, filtering and removing records across commit and reopen; moving
 * on to version2.jtb once version1.jtb holds 1620 records; init shrinking the files; and moving an
 * old single version file to the new tables with catalog aliases. They also cover backups kept on
 * close and a commit thread turned on by a system property. records reads a table's stored record
 * count straight from its file header.
 */
package jet.server.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VersionRecordContainerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private VersionRecordContainer open() {
		// Each call opens a new container on the same folder, so a reopened container sees only
		// what was written.
		return new VersionRecordContainer(false, tmp.getRoot().getPath(), tmp.getRoot().getPath() + "/", "realm");
	}

	private static void add(VersionRecordContainer c, int id, String cat, String user, int launchType) {
		// Every field is derived from id: report /r/rptN.cls, parameters pN, result /out/resN, a
		// generate time of id seconds after the epoch, version vN and task taskN.
		c.addVersionRecord(id, cat, "/r/rpt" + id + ".cls", "p" + id, "/out/res" + id, 3L, new Date(1000L * id), user,
				false, null, "v" + id, launchType, "task" + id);
	}

	private int records(String table) throws Exception {
		RandomAccessFile file = new RandomAccessFile(new File(tmp.getRoot(), table), "r");
		// The count is the big-endian int at byte 4, as RandomAccessFile.readInt reads it.
		file.seek(4);
		int n = file.readInt();
		file.close();
		return n;
	}

	@Test
	public void recordsAreFoundRemovedAndKeptOverReopen() throws Exception {
		VersionRecordContainer c = open();
		add(c, 1, "/a.cat", "ann", 1);
		add(c, 2, "/a.cat", "bob", 2);
		add(c, 3, "/b.cat", "ann", 1);
		assertEquals("/r/rpt2.cls", c.getVersionRecord(2).getReportFile());
		// The catalog matches regardless of case, and nulls and -1 set no filter, so both /a.cat
		// records are found whatever their launch type.
		assertEquals(2, c.getVersionRecords("/A.CAT", null, null, null, null, -1, null).size());
		// The user matches regardless of case, and every given criterion must hold, which leaves
		// only record 3.
		assertEquals(1, c.getVersionRecords(null, null, "p3", new Date(3000), "ANN", 1, "task3").size());
		// Both of ann's records have launch type 1, so type 2 finds none.
		assertEquals(0, c.getVersionRecords(null, null, null, null, "ann", 2, null).size());
		c.removeVersionRecord(2);
		assertNull(c.getVersionRecord(2));
		c.commit();
		c.close();

		c = open();
		Vector all = c.getVersionRecords();
		assertEquals(2, all.size());
		// After reopening, the records left are 1 and 3, and element 1 is record 3.
		VersionRecord r = (VersionRecord) all.elementAt(1);
		assertEquals("3 /b.cat p3 /out/res3 3 3000 ann false null v3 1 task3", r.getVersionId() + " " + r.getCatFile() + " "
				+ r.getParamFile() + " " + r.getResultFile() + " " + r.getResultFormats() + " " + r.getGenerateTime().getTime()
				+ " " + r.getSubmitUser() + " " + r.getExpire() + " " + r.getExpirationTime() + " " + r.getVersionName() + " "
				+ r.getLaunchType() + " " + r.getTaskId());
		c.close();
	}

	@Test
	public void fullTableOpensTheNextAndInitCompactsWastedRecords() throws Exception {
		VersionRecordContainer c = open();
		for (int id = 1; id <= 1621; id++)
			add(c, id, "/a.cat", "ann", 1);
		// The first file holds 1620 records, so the 1621st goes to version2.jtb.
		assertEquals(1620, records("version1.jtb"));
		assertEquals(1, records("version2.jtb"));
		for (int id = 1; id <= 539; id++)
			c.removeVersionRecord(id);
		// Removing 539 records and running init leaves version1.jtb's stored count at 1620.
		c.init();
		assertEquals(1620, records("version1.jtb"));
		c.removeVersionRecord(1621);
		c.close();

		c = open();
		c.init();
		assertFalse(new File(tmp.getRoot(), "version2.jtb").exists());
		// After record 1621 is removed and the container reopened, init deletes version2.jtb and
		// leaves 1620 - 539 = 1081 records, with 540 still found by id.
		assertEquals(1081, records("version1.jtb"));
		assertEquals(540, c.getVersionRecord(540).getVersionId());
		c.close();
	}

	@Test
	public void initMovesTheOldVersionFileMappingCatalogsByAlias() throws Exception {
		// Writes the old single file named version, with no realm, to be moved by init.
		VersionRecordContainer old = new VersionRecordContainer(false, "version", tmp.getRoot().getPath(), "", "");
		add(old, 1, "/data/reports/a/b.cat", "ann", 1);
		add(old, 2, "/DATA/EXACT.CAT", "ann", 1);
		add(old, 3, "/other/x.cat", "ann", 1);
		old.commit();
		old.close();
		new File(tmp.getRoot(), "realm").mkdir();
		FileWriter alias = new FileWriter(new File(tmp.getRoot(), "realm/resource.alias"));
		// /rpt stands for the folder /data/reports and /ex for the single catalog /data/exact.cat.
		alias.write("/rpt=/data/reports\n/ex=/data/exact.cat\n");
		alias.close();

		VersionRecordContainer c = open();
		c.init();
		// The old file is renamed to version.OldVersion instead of being deleted.
		assertFalse(new File(tmp.getRoot(), "version").exists());
		assertTrue(new File(tmp.getRoot(), "version.OldVersion").exists());
		// A path under an alias target takes the alias, a path equal to one in any case becomes
		// the alias itself, and others stay; report paths keep only the file name.
		String[] cats = { "/rpt/a/b.cat", "/ex", "/other/x.cat" };
		for (int id = 1; id <= 3; id++) {
			assertEquals(cats[id - 1], c.getVersionRecord(id).getCatFile());
			assertEquals("rpt" + id + ".cls", c.getVersionRecord(id).getReportFile());
		}
		c.close();
	}

	@Test
	public void closingAChangedTableRotatesItsBackups() throws Exception {
		for (int id = 1; id <= 2; id++) {
			// Two rounds each add one record to t.jtb and close it.
			VersionRecordContainer c = new VersionRecordContainer(false, "t.jtb", tmp.getRoot().getPath(), "", "");
			add(c, id, "/a.cat", "ann", 1);
			c.close();
		}
		// After the second close no .bak file is left, t.jtb.old holds the one-record state, and
		// t.jtb.old2 holds none.
		assertFalse(new File(tmp.getRoot(), "t.jtb.bak").exists());
		assertEquals(1, records("t.jtb.old"));
		assertEquals(0, records("t.jtb.old2"));
		assertEquals(2, records("t.jtb"));
	}

	@Test
	public void aCommitThreadWritesChangesALittleLater() throws Exception {
		// Set before the container opens and cleared in finally, so other tests run without the
		// commit thread.
		System.setProperty("jrs.commitInThread", "true");
		try {
			VersionRecordContainer c = open();
			add(c, 1, "/a.cat", "ann", 1);
			// Polls for up to 50 × 100 ms for the thread to commit record 1.
			for (int i = 0; i < 50 && records("version1.jtb") == 0; i++)
				Thread.sleep(100);
			assertEquals(1, records("version1.jtb"));
			// Closed before the thread commits, the change is committed by the close.
			add(c, 2, "/a.cat", "ann", 1);
			c.close();
			assertEquals(2, records("version1.jtb"));
			// Taken by the thread while the table is busy past the delay, the change is committed by the close.
			c = open();
			// Holding currentContainer's monitor for 800 ms keeps the table busy past the thread's
			// delay, and close runs inside the same block.
			synchronized (c.currentContainer) {
				add(c, 3, "/a.cat", "ann", 1);
				Thread.sleep(800);
				c.close();
			}
			assertEquals(3, records("version1.jtb"));
		}
		finally {
			System.clearProperty("jrs.commitInThread");
		}
	}
}
