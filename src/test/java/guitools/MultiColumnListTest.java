/*
 * Tests MultiColumnList, which sorts its items case-insensitively and lays them out top to bottom
 * in columns that scroll sideways. The tests drive it with synthetic clicks and keys on the event
 * thread and check selection by sorted index, item and action events, the horizontal scrollbar and
 * offset, how caret and selection follow their items through additions and deletions, and how
 * texts too wide for a narrow list are cut.
 */
package guitools;

import static org.junit.Assert.*;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MultiColumnListTest {
	/**
	 * Twenty-four words in mixed case; sorted ignoring case they run from Alpha at 0, beta at 1
	 * and Delta at 3 to zeta at 23.
	 */
	static final String WORDS = "zeta Alpha gamma Delta epsilon eta theta iota kappa lambda mu nu xi"
			+ " omicron pi rho sigma tau upsilon phi chi psi omega beta";

	static MultiColumnList list(boolean multiple) {
		MultiColumnList list = new MultiColumnList(multiple);
		list.setBounds(10, 10, 200, 120);
		for (String word : WORDS.split(" "))
			list.addItem(new MultiColumnListItem(word));
		return list;
	}

	static void click(MultiColumnList list, int index, int modifiers, int clicks) {
		Rectangle r = list.getItem(index).getBounds();
		// Item bounds ignore scrolling, so the offsets are added; the point is 5 px in from the
		// item's left edge and halfway down it.
		Gui.click(list, r.x + list.getOffx() + 5, r.y + list.getOffy() + r.height / 2, modifiers, clicks);
	}

	static void key(MultiColumnList list, int code, int modifiers) {
		Gui.key(list, code, KeyEvent.CHAR_UNDEFINED, modifiers);
	}

	static String selected(MultiColumnList list) {
		int[] indexes = list.getSelectedIndexes();
		Arrays.sort(indexes);
		return Arrays.toString(indexes);
	}

	@Test
	public void sortsIntoColumnsAndSelectsScrollsAndActsByMouseAndKeys() throws Exception {
		MultiColumnList list = list(false);
		List<String> heard = new ArrayList<String>();
		list.addItemListener(e -> heard.add(((MultiColumnListItem) e.getItem()).getText()
				+ (e.getStateChange() == ItemEvent.SELECTED ? "+" : "-")));
		int[] actions = new int[1];
		list.addActionListener(e -> actions[0]++);
		Frame frame = Gui.show(list);
		try {
			Gui.edt(() -> {
				String[] sorted = WORDS.split(" ");
				Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
				for (int i = 0; i < sorted.length; i++)
					assertEquals(sorted[i], list.getItem(i).getText());
				int perColumn = list.getItemCount(0);
				assertTrue(list.getColumnCount() > 3);
				for (int i = 0; i < list.getItemCount(); i++) {
					Rectangle r = list.getItem(i).getBounds();
					assertTrue(r.y + r.height <= 120 - 16);
					// Items start at x = 1, so (r.x - 1) divided by the column width is the
					// column; with perColumn 5, item 7 must lie in column 1.
					assertEquals(i / perColumn, (r.x - 1) / list.columnWidths.elementAt(0));
				}
				assertTrue(list.horizontalBar.isVisible());

				click(list, 1, 0, 1);
				click(list, 3, 0, 1);
				assertEquals("[3]", selected(list));
				// In single mode clicking Delta first deselects beta, so beta- is heard before
				// Delta+.
				assertEquals("[beta+, beta-, Delta+]", heard.toString());
				click(list, 3, 0, 2);
				assertEquals(1, actions[0]);
				key(list, KeyEvent.VK_DOWN, 0);
				assertEquals("[4]", selected(list));
				key(list, KeyEvent.VK_RIGHT, 0);
				// VK_RIGHT keeps the row and moves one column on, so the index grows by perColumn.
				assertEquals("[" + (4 + perColumn) + "]", selected(list));
				key(list, KeyEvent.VK_UP, 0);
				assertEquals("[" + (3 + perColumn) + "]", selected(list));
				key(list, KeyEvent.VK_LEFT, 0);
				assertEquals("[3]", selected(list));
				// A typed o jumps to the next item starting with o after the current one: from
				// Delta to omega, then to omicron.
				Gui.key(list, KeyEvent.VK_O, 'o', 0);
				assertEquals("omega", list.getSelectedItem().getText());
				Gui.key(list, KeyEvent.VK_O, 'o', 0);
				assertEquals("omicron", list.getSelectedItem().getText());

				// Moving to the end scrolls the last column into view, and home scrolls back.
				key(list, KeyEvent.VK_END, 0);
				assertEquals("[23]", selected(list));
				assertTrue(list.getOffx() < 0);
				key(list, KeyEvent.VK_HOME, 0);
				assertEquals("[0]", selected(list));
				assertEquals(0, list.getOffx());
				key(list, KeyEvent.VK_PAGE_DOWN, 0);
				assertTrue(list.getSelectedIndex() >= 2 * perColumn);
				key(list, KeyEvent.VK_PAGE_UP, 0);
				assertTrue(list.getSelectedIndex() < perColumn);

				// The scrollbar moves the columns.
				list.horizontalBar.setValue(2);
				list.horizontalBar.dispatchEvent(new AdjustmentEvent(list.horizontalBar,
						AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 2));
				// The scrollbar value counts columns: value 2 shifts the items left by two column
				// widths.
				assertEquals(-2 * list.columnWidths.elementAt(0), list.getOffx());

				key(list, KeyEvent.VK_ENTER, 0);
				assertEquals(2, actions[0]);
			});
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void multipleModeExtendsWithShiftAndTogglesWithControl() throws Exception {
		MultiColumnList list = list(true);
		Frame frame = Gui.show(list);
		try {
			Gui.edt(() -> {
				click(list, 1, 0, 1);
				// Shift-click selects from the anchor 1 through 4; the control-click on 2 then
				// toggles only that item off.
				click(list, 4, InputEvent.SHIFT_DOWN_MASK, 1);
				assertEquals("[1, 2, 3, 4]", selected(list));
				click(list, 2, InputEvent.CTRL_DOWN_MASK, 1);
				assertEquals("[1, 3, 4]", selected(list));
				// Control moves only the caret; space then adds the caret item.
				for (int i = 0; i < 3; i++)
					key(list, KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
				key(list, KeyEvent.VK_SPACE, 0);
				assertEquals("[1, 3, 4, 5]", selected(list));
				// Shift selects the range from the first selected item to the new one.
				key(list, KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
				// The anchor is still 1, the first selected item, so shift-up to 4 replaces the
				// selection with 1 through 4, dropping 5.
				assertEquals("[1, 2, 3, 4]", selected(list));
				// Without a modifier a move makes a single selection again.
				click(list, 0, 0, 1);
				assertEquals("[0]", selected(list));
			});
		} finally {
			frame.dispose();
		}
	}

	static String texts(MultiColumnListItem[] items) {
		return Arrays.toString(Arrays.stream(items).map(MultiColumnListItem::getText).toArray());
	}

	@Test
	public void addingAndDeletingKeepsTheCaretAndSelectionOnTheirItems() throws Exception {
		MultiColumnList list = list(true);
		Frame frame = Gui.show(list);
		try {
			Gui.edt(() -> {
				click(list, 3, 0, 1);
				click(list, 6, InputEvent.CTRL_DOWN_MASK, 1);
				// Items added and deleted before the selected and current ones.
				list.addItem(new MultiColumnListItem("aa"));
				list.delItem(1);
				// delItems takes both ends, so the deletions remove aa, Alpha, beta and chi,
				// leaving Delta at 0 and the current gamma at 3; one step down then lands on iota
				// at 4.
				list.delItems(0, 2);
				assertEquals("[Delta, gamma]", texts(list.getSelectedItems()));
				assertArrayEquals(list.getSelectedItems(), list.getSelectedObjects());
				key(list, KeyEvent.VK_DOWN, 0);
				assertEquals("[iota]", texts(list.getSelectedItems()));
				// Deleting the last item, the current one, leaves no current item.
				list.delItems(1, list.getItemCount() - 1);
				list.delItem(0);
				assertEquals(0, list.getItemCount());
			});
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void keysWithoutACurrentItemAndNarrowOrScrolledListsLayOut() throws Exception {
		MultiColumnList list = list(false), narrow = list(false);
		list.setBounds(10, 10, 100, 120);
		narrow.setBounds(120, 10, 60, 120);
		int[] actions = new int[1];
		list.addActionListener(e -> actions[0]++);
		Frame frame = Gui.show(list, narrow);
		try {
			Gui.edt(() -> {
				// Scrolled to the last column, then its first item deleted.
				int perColumn = list.getItemCount(0), last = list.getColumnCount() - 1;
				list.horizontalBar.setValue(last);
				list.horizontalBar.dispatchEvent(new AdjustmentEvent(list.horizontalBar,
						AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, last));
				// Leaves 2 * perColumn - 1 items in two columns, so a list scrolled past them must
				// show from column 1, the last one left.
				list.delItems(0, list.getItemCount() - 2 * perColumn);
				assertEquals(1, list.firstColumn);

				// Keys while no item is current yet.
				key(list, KeyEvent.VK_ENTER, 0);
				key(list, KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
				assertEquals("[]", selected(list));
				// Enter fires the action even with no current item, while control-space selects
				// nothing.
				assertEquals(1, actions[0]);
				key(list, KeyEvent.VK_PAGE_DOWN, 0);
				key(narrow, KeyEvent.VK_RIGHT, 0);
				assertEquals("[0]", selected(narrow));

				// Items start at the list's own left edge, and are cut to the widest view text
				// that fits with "...".
				assertEquals(1, narrow.getItem(0).getBounds().x);
				FontMetrics fm = narrow.getFontMetrics(narrow.getFont());
				int cut = 0;
				for (MultiColumnListItem item : narrow.getItems()) {
					String view = item.getViewText();
					if (!view.equals(item.getText())) {
						int w = fm.stringWidth("...");
						for (char c : item.getText().substring(0, view.length() - 2).toCharArray())
							w += fm.charWidth(c);
						// view keeps view.length() - 3 chars, so this measures one char more plus
						// ...; it must exceed 40 px, proving the kept text is the longest that
						// fits.
						assertTrue(view, w > 60 - 2 - 18);
						cut++;
					}
				}
				assertTrue(cut > 0);
				narrow.setSize(15, 120);
				// At 15 px there is less room than the 20 px the check above takes off, and
				// relayout must still run through.
				narrow.relayout();
			});
		} finally {
			frame.dispose();
		}
	}
}
