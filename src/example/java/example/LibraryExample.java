/*
 * Runs one straight sequence of library calls, each on small input built in main, and prints what
 * comes back. A single temporary folder made at the start is shared by the Classes properties
 * file, the version records and the fax spool. The field array built for MemResultSet is reused
 * for the H2DB table, so both hold the same ID and NAME columns. The steps do not feed each other,
 * but the timer must be given time to fire before it is destroyed.
 */
package example;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.Classes;
import jet.cs.ExProperties;
import jet.cs.util.APIUtil;
import jet.report.fax.BlankPages;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.JDBCConnector;
import jet.server.db.VersionRecordContainer;
import jet.server.db.adapter.H2DB;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.MemResultSet;
import jet.server.log.Log;
import jet.server.schedule.JetTimeLch;
import jet.server.schedule.TimeLaunchableObj;
import jet.server.schedule.jrtasks.JRSFax;
import timer.Timer;
import timer.TimerCallee;
import util.IntStack;

/**
 * Calls each library part once, as a caller would, on small input of its own in a new temporary
 * folder, and prints what came back. server.servlet.http.URLSH is left out: it is not public, so
 * only its own package can call it.
 */
public class LibraryExample {
	public static void main(String[] args) throws Exception {
		File dir = Files.createTempDirectory("library").toFile();

		Timer timer = new Timer(true);
		// The callee due in 200 ms is registered before the one due in 100 ms, so the printed
		// order shows whether wake-ups follow due time or registration order.
		for (long ahead : new long[] { 200, 100 }) {
			long at = System.currentTimeMillis() + ahead;
			timer.addCallee(new TimerCallee() {
				public void wakeUp(long now) {
					System.out.println("Timer: woke the callee due in " + ahead + " ms");
				}

				public long getWakenTime() {
					return at;
				}

				public boolean isMultipleWaken() {
					return false;
				}
			});
		}
		// 400 ms is twice the later due time, so both callees have come due before destroy stops
		// the timer.
		Thread.sleep(400);
		timer.destroy();

		IntStack stack = new IntStack();
		stack.push(1);
		stack.push(2);
		stack.push(3);
		// The operands of + are evaluated left to right, so the three values are printed in the
		// order they were popped.
		System.out.println("IntStack: popped " + stack.pop() + " " + stack.pop() + " " + stack.pop());

		File classes = new File(dir, "classes.properties");
		try (FileWriter out = new FileWriter(classes)) {
			out.write("class.stack=util.IntStack\ntitle=From the file\n");
		}
		ExProperties defaults = new ExProperties();
		defaults.put("title", "Default");
		defaults.put("width", "10");
		Classes.loadData(classes.getPath(), defaults);
		// The lookups spell the keys differently from the file ('Stack' for class.stack, 'TITLE'
		// for title), and width exists only in the defaults passed to loadData.
		System.out.println("Classes: stack is " + Classes.getClass("Stack").getName() + ", title " + Classes.getProperty("TITLE")
				+ ", width " + Classes.getProperty("width"));

		new Log(System.out).println("Log: a line through the log");

		String[][] table = { { "2", "beta" }, { "1", "Alpha" } };
		// The two rows differ in both columns and in letter case, so the order printed below shows
		// which column sortAsCol sorted on and how it compared.
		APIUtil.sortAsCol(table, 1, 0);
		System.out.println("APIUtil: " + APIUtil.escapeHtmlSpecialChars("<b>Sales & costs</b>") + " | "
				+ APIUtil.toWinDateString(new Date(0)) + " | " + APIUtil.getFileNameWithoutDir("reports/sales.cls"));
		System.out.println("APIUtil: sorted " + table[0][1] + ", " + table[1][1] + " | " + APIUtil.getEncodingDescriptionByName("utf-8")
				+ " | " + APIUtil.getDisplayNameOfTask("jet.server.schedule.jrtasks.PublishRptTask"));

		Field[] fields = { new FieldImpl("ID", "Id", Types.INTEGER, 0), new FieldImpl("NAME", "Name", Types.VARCHAR, 20) };
		MemResultSet memory = new MemResultSet(fields);
		for (int i = 1; i <= 2; i++) {
			FieldValue[] row = { fields[0].createFieldValue(), fields[1].createFieldValue() };
			row[0].setValue(i);
			row[1].setValue("row " + i);
			memory.insertRow(row);
		}
		while (memory.next())
			System.out.println("MemResultSet: " + memory.getInt(1) + " " + memory.getString("NAME"));

		H2DB db = new H2DB();
		db.setConnector(new JDBCConnector());
		Table people = new Table("example_people", fields);
		db.createTable(people);
		for (int i = 1; i <= 2; i++) {
			FieldValue[] row = { fields[0].createFieldValue(), fields[1].createFieldValue() };
			row[0].setValue(i);
			row[1].setValue(i == 1 ? "Ann" : "Bob");
			db.insert(people, row);
		}
		Recordset rs = db.select(fields, new Table[] { people }, "ID > 0 ORDER BY ID", false, 2);
		while (rs.next())
			System.out.println("H2DB: " + rs.getInt(0) + " " + rs.getString("NAME"));
		db.dropTable(people);

		VersionRecordContainer versions = new VersionRecordContainer(false, dir.getPath(), dir.getPath() + "/", "example");
		for (int id = 1; id <= 2; id++)
			versions.addVersionRecord(id, "/sales.cat", "/r" + id + ".cls", null, "/out/r" + id, 1L, new Date(), "ann", false, null,
					"v" + id, 1, "task" + id);
		// Record 2 was added with the report path /r2.cls, so this shows which record the id
		// fetched.
		System.out.println("VersionRecordContainer: record 2 is " + versions.getVersionRecord(2).getReportFile());
		versions.close();

		Hashtable first = new Hashtable(), second = new Hashtable();
		TimeLaunchableObj launch = new TimeLaunchableObj("ann", "t1", 60, true, first);
		launch.setNext(new TimeLaunchableObj("bob", "t2", 0, true, second));
		Vector tasks = new Vector();
		JetTimeLch record = new JetTimeLch(launch, tasks);
		Hashtable byId = new Hashtable();
		byId.put("t1", first);
		byId.put("t2", second);
		// byId maps each task id given to the two objects to the same table that object was built
		// with, so createLaunchableObj can rebuild the chain of two.
		TimeLaunchableObj back = record.createLaunchableObj(byId);
		System.out.println("JetTimeLch: " + tasks.size() + " task tables; read back " + back.getUid() + "/" + back.getTaskId()
				+ " then " + back.getNext().getUid() + "/" + back.getNext().getTaskId());

		File spool = new File(dir, "faxspool");
		// The spool folder is named through this property before sendFax runs; listFiles below
		// looks there for the job.
		System.setProperty("jrs.faxSpool", spool.getPath());
		JRSFax.setDefaultValues(JRSFax.qualityNormal, 2, 2, 3, 30, 4, "Header", null);
		JRSFax.sendFax(new BlankPages(2), JRSFax.OTImageProducer, JRSFax.qualityNormal, false, "555-0100", "Sales", null, null,
				null, null, null, null, false, true, true, false);
		// Index 0 assumes sendFax left at least one entry in the spool folder.
		File job = spool.listFiles()[0];
		System.out.println("JRSFax: job " + job.getName() + " holds " + String.join(", ", job.list()));
	}
}
