/*
 * Tests VBPanel, which shows each row as three PopComboBoxes in rowPanel. pick feeds a menu choice
 * straight to a box's actionPerformed. rows renders the panel's row data and asserts that the
 * boxes show the same texts, so every step checks that data and display stay in step. The test
 * inserts and deletes rows from each row's last box and checks the modified flag.
 */
package jet.cs.ui;

import static org.junit.Assert.*;

import guitools.PopComboBox;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class VBPanelTest {
	static void pick(PopComboBox box, String item) {
		// The action command is the chosen item's text; the source is a plain object, not a
		// component.
		box.actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, item));
	}

	/** The rows as the panel gives them; they must also be the boxes' texts in rowPanel, in order. */
	static String rows(VBPanel p) {
		StringBuffer sb = new StringBuffer(), z = new StringBuffer();
		Vector v = p.getRows();
		for (int i = 0; i < v.size(); i++)
			sb.append(String.join(",", (String[]) v.elementAt(i))).append(';');
		for (int i = 0; i < p.rowPanel.getComponentCount(); i++)
			z.append(((PopComboBox) p.rowPanel.getComponent(i)).getText()).append(i % 3 == 2 ? ';' : ',');
		assertEquals(sb.toString(), z.toString());
		return sb.toString();
	}

	@Test
	public void rowsAreInsertedAndDeletedFromTheLastBox() throws Exception {
		VBPanel[] panel = new VBPanel[1];
		Frame f = new Frame();
		EventQueue.invokeAndWait(() -> {
			Vector rows = new Vector(Arrays.asList(new String[] { "a", "false", "OR" }, new String[] { "b", "true", "AND" }));
			VBPanel p = panel[0] = new VBPanel(new Vector(Arrays.asList("a", "b")), rows);
			f.add(p);
			f.setSize(400, 200);
			f.setVisible(true);
			assertEquals("a,false,OR;b,true,AND;", rows(p));
			assertFalse(p.modified);
			// Inserting from row 0's last box adds a row after it, with an empty first box and
			// true and AND after it.
			pick((PopComboBox) p.rowPanel.getComponent(2), SCRow.INSERT_ROW_LABEL);
			assertEquals("a,false,OR;,true,AND;b,true,AND;", rows(p));
			assertTrue(p.modified);
			// Box 5 is the last box of row 1: the first delete removes the inserted row, the
			// second removes b, which has moved up into row 1.
			pick((PopComboBox) p.rowPanel.getComponent(5), SCRow.DELETE_ROW_LABEL);
			pick((PopComboBox) p.rowPanel.getComponent(5), SCRow.DELETE_ROW_LABEL);
			// Deleting from the only remaining row leaves it in place, so a,false,OR stays.
			pick((PopComboBox) p.rowPanel.getComponent(2), SCRow.DELETE_ROW_LABEL);
			assertEquals("a,false,OR;", rows(p));
		});
		// Waits on the test thread until queued events are handled, before the next step.
		new Robot().waitForIdle();
		// typing into a box marks the panel changed
		EventQueue.invokeAndWait(() -> {
			// The flag is cleared first so that only the setText below can set it.
			panel[0].modified = false;
			((PopComboBox) panel[0].rowPanel.getComponent(0)).setText("c");
		});
		new Robot().waitForIdle();
		assertTrue(panel[0].modified);
		EventQueue.invokeAndWait(f::dispose);
	}
}
