/*
 * Checks JetTimeLch, which saves a chain of TimeLaunchableObj as a record and adds one task table
 * per link to a Vector. It then rebuilds the chain from those tables, looked up by task ID.
 * Further tests cover launches without a task table or parameter file, reading the time zone, and
 * moving on to a child record.
 */
package jet.server.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetSet;
import jet.cs.CSUtil;

import org.junit.Test;

public class JetLchTest {

	/**
	 * Builds a task table with empty schedule properties, an optional parameter file and one
	 * report entry that the restore step is expected to keep.
	 */
	private static Hashtable task(String paramFile) {
		Hashtable h = new Hashtable();
		h.put(CSUtil.TAG_SCHD_PROPS, new Hashtable());
		if (paramFile != null) {
			h.put(CSUtil.TAG_PARAM_FILE, paramFile);
		}
		h.put("report", "sales.cls");
		return h;
	}

	@Test
	public void launchIsSavedAsRecordsAndRestored() {
		TimeLaunchableObj first = new TimeLaunchableObj("u1", "t1", 500, true, task("/jobs/p/a.par"));
		first.setNext(new TimeLaunchableObj("u2", "t2", 0, false, task("C:\\p\\b.par")));
		Vector vTasks = new Vector();
		// The constructor walks the whole chain, adding one table per link to vTasks.
		JetTimeLch record = new JetTimeLch(first, vTasks);

		assertEquals(2, vTasks.size());
		Hashtable saved = (Hashtable) vTasks.elementAt(0);
		// The saved table loses its schedule properties, keeps only the file name of the parameter
		// path for both "/" and "\" separators, and gains the task ID.
		assertFalse(saved.containsKey(CSUtil.TAG_SCHD_PROPS));
		assertEquals("a.par", saved.get(CSUtil.TAG_PARAM_FILE));
		assertEquals("t1", saved.get(CSUtil.TAG_TASK_ID));
		assertEquals("b.par", ((Hashtable) vTasks.elementAt(1)).get(CSUtil.TAG_PARAM_FILE));

		// Rebuilds the ID-to-table lookup that createLaunchableObj takes.
		Hashtable tasks = new Hashtable();
		for (int i = 0; i < vTasks.size(); i++) {
			Hashtable h = (Hashtable) vTasks.elementAt(i);
			tasks.put(h.get(CSUtil.TAG_TASK_ID), h);
		}
		TimeLaunchableObj back = record.createLaunchableObj(tasks);
		assertEquals("u1", back.getUid());
		assertEquals("t1", back.getTaskId());
		assertEquals(500, back.getTimeoutValue());
		assertTrue(back.isEnabled());
		assertEquals("sales.cls", back.getTask().get("report"));
		TimeLaunchableObj next = back.getNext();
		assertEquals("u2", next.getUid());
		// The restored second link holds the very table from vTasks, not an equal copy.
		assertSame(vTasks.elementAt(1), next.getTask());
		assertFalse(next.isEnabled());
		assertNull(next.getNext());
	}

	@Test
	public void launchWithoutTaskTableOrParamFile() throws Exception {
		Vector vTasks = new Vector();
		// A link without a task table adds nothing and leaves the task ID null, and init with an
		// empty table then throws.
		JetTimeLch record = new JetTimeLch(new TimeLaunchableObj("u", "t", 1, true, null), vTasks);
		assertTrue(vTasks.isEmpty());
		assertNull(record.getTaskId());
		try {
			record.init(new Hashtable());
			fail("a launch without its task passed");
		} catch (Exception expected) {
		}

		Hashtable h = task(null);
		// Without a parameter file, saving must not add that key.
		new JetTimeLch(new TimeLaunchableObj("u", "t", 1, true, h), vTasks);
		assertFalse(h.containsKey(CSUtil.TAG_PARAM_FILE));
	}

	@Test
	public void timeZoneAndNextLaunch() {
		JetTimeLch record = new JetTimeLch(new TimeLaunchableObj("u", "t", 1, true, null), new Vector());
		assertNull(record.getTimeZone());
		// A time zone made only of spaces reads back as null, just as an unset one does.
		record.timezone.set("  ");
		assertNull(record.getTimeZone());
		record.timezone.set("Europe/Paris");
		assertEquals("Europe/Paris", record.getTimeZone());

		// A child that is not a JetTimeLch is passed over, so there is no next record. With a
		// JetTimeLch child, a null table gives null while getNext still returns the child, and a
		// real table builds that child's launch.
		record.addChild(new JetSet());
		assertNull(record.createNextLaunchableObj(new Hashtable()));
		assertNull(record.getNext());
		JetTimeLch child = new JetTimeLch(new TimeLaunchableObj("c", "t", 1, true, task("x")), new Vector());
		record.addChild(child);
		assertNull(record.createNextLaunchableObj(null));
		assertSame(child, record.getNext());
		assertEquals("c", record.createNextLaunchableObj(new Hashtable()).getUid());
	}
}
