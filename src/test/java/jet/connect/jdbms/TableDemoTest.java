/*
 * Runs MakeTestTable to build testtable, then runs the class test with standard output captured
 * and compares every printed line. It then reopens the table and checks which records remain after
 * the demo's rewrite, deletions and commit. The table file and its folder are removed after the
 * test.
 */
package jet.connect.jdbms;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import jet.connect.jdbms.example.MakeTestTable;

public class TableDemoTest {
	// The directory the demo names; on this system a folder of that name in the working directory.
	private static final File DIR = new File("d:\\java\\classes\\jet\\connect\\jdbms\\mydb\\");

	@After
	public void removeTable() {
		new File(DIR, "testtable").delete();
		DIR.delete();
	}

	@Test
	public void demoPrintsMatchesThenRewritesDeletesAndCommits() throws Exception {
		MakeTestTable.main(new String[0]);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured with autoflush and restored in finally, so a failing demo does not
		// leave System.out redirected.
		System.setOut(new PrintStream(printed, true));
		try {
			test.main(new String[0]);
		}
		finally {
			System.setOut(out);
		}
		// The trailing empty string makes the joined text end with a line separator, matching the
		// demo's last println.
		String[] lines = { "the 1th record:", "false", "report2", "catalog3", "20", "the 2th record:", "false", "report2",
				"catalog2", "5", "" };
		assertEquals(String.join(System.lineSeparator(), lines), printed.toString());

		JDbConnection connection = JDbConnection.connect(DIR, "testtable");
		JResultSet rs = connection.select(null);
		List<String> left = new ArrayList<String>();
		while (rs.nextRecord() != -1)
			left.add(rs.getValueArray()[1] + " " + rs.getValueArray()[2] + " " + rs.getValueArray()[3]);
		connection.disconnect();
		// Three records remain, two with catalog3 in the report column, so the demo's changes were
		// written to the file.
		assertEquals(Arrays.asList("report1 catalog1 5", "catalog3 catalog2 5", "catalog3 catalog2 30"), left);
	}
}
