/*
 * Tests CheckboxButton by sending it synthetic mouse events on the event thread and recording the
 * item events it fires, and by painting buttons into images to compare their look. The event test
 * covers a lone button that toggles, a group in which the clicked button stays selected, and
 * presses that must not count as clicks.
 */
package guitools;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CheckboxButtonTest {
	@Test
	public void clickTogglesALoneButtonAndSelectsAGroupedOne() throws Exception {
		CheckboxButtonGroup group = new CheckboxButtonGroup();
		CheckboxButton lone = new CheckboxButton("Bold", false);
		CheckboxButton left = new CheckboxButton("Left", group, true);
		CheckboxButton right = new CheckboxButton("Right", group, false);
		// Each item event is recorded as the source's name plus + for SELECTED or - otherwise, so
		// the final string shows both order and direction.
		List<String> heard = new ArrayList<String>();
		for (CheckboxButton b : new CheckboxButton[] {lone, left, right})
			b.addItemListener(e -> heard.add(((DefaultButton) e.getSource()).getName()
					+ (e.getStateChange() == ItemEvent.SELECTED ? "+" : "-")));
		lone.setName("lone");
		left.setName("left");
		right.setName("right");
		Frame frame = Gui.show(lone, left, right);
		try {
			Gui.edt(() -> {
				Gui.click(lone, 3, 3, 0, 1);
				assertTrue(lone.getState());
				Gui.click(lone, 3, 3, 0, 1);
				assertFalse(lone.getState());

				Gui.click(right, 3, 3, 0, 1);
				assertTrue(right.getState());
				assertFalse(left.getState());
				assertSame(right, group.getCurrentButton());
				// Clicking the selected button of a group changes nothing and tells nobody.
				Gui.click(right, 3, 3, 0, 1);
				assertTrue(right.getState());

				// A press released outside the button is no click.
				Gui.mouse(left, MouseEvent.MOUSE_PRESSED, 3, 3, 0, 1);
				Gui.mouse(left, MouseEvent.MOUSE_RELEASED, -5, -5, 0, 1);
				assertFalse(left.getState());
				// Nor is a click on a disabled button.
				left.setEnabled(false);
				Gui.click(left, 3, 3, 0, 1);
				assertFalse(left.getState());
			});
			// Three events only: the repeated click on right, the press released outside and the
			// click on a disabled button fire nothing, and left's deselection by the group is not
			// heard either.
			assertEquals("[lone+, lone-, right+]", heard.toString());
		} finally {
			frame.dispose();
		}
	}

	static int[] look(CheckboxButton b) {
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		b.setSize(40, 20);
		Graphics g = image.getGraphics();
		g.setFont(b.getFont());
		b.paint(g);
		g.dispose();
		// Returns the 40x20 pixels row by row with scan width 40, so two buttons compare pixel for
		// pixel.
		return image.getRGB(0, 0, 40, 20, null, 0, 40);
	}

	@Test
	public void aButtonMadeSelectedIsDrawnAsOneSelectedLater() {
		CheckboxButton later = new CheckboxButton("Bold", false);
		later.setState(true);
		assertArrayEquals(look(later), look(new CheckboxButton("Bold", true)));
	}
}
