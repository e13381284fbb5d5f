/*
 * Tests GTImageChoice, a choice of labels with images: picking from the drop-down window with the
 * mouse, stepping with arrow keys, and setting the value by image, index or label, with unknown
 * labels ignored. Listeners and the owner callback must both hear the user's picks but none of the
 * setValue or removeItem changes. The second test follows the owner callback through key moves,
 * removals and a rebuilt item list until the list is empty.
 */
package guitools;

import static org.junit.Assert.*;

import guitools.toolkit.GifChoice;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ImageChoicePanelTest {
	@Test
	public void picksFromTheDropDownAndSetsByLabelImageOrIndex() throws Exception {
		Image[] icons = new Image[3];
		for (int i = 0; i < 3; i++)
			icons[i] = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		List<String> owner = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		GTImageChoice input = new GTImageChoice(new Vector(Arrays.asList("red", "green", "blue")),
				new Vector(Arrays.asList(icons)), (panel, item) -> owner.add(item.getLabel()));
		input.addValueChangeListener((source, value) -> values.add(value));
		Frame frame = Gui.show(input);
		try {
			GifChoice choice = input.getChoice();
			// The press opens the drop-down; idle waits until its window shows, before it is
			// fetched as the frame's first owned window.
			Gui.edt(() -> Gui.mouse(choice, MouseEvent.MOUSE_PRESSED, 5, 5, 0, 1));
			Gui.idle();
			assertTrue(choice.isDropDown());
			Window dropDown = frame.getOwnedWindows()[0];
			Gui.edt(() -> {
				assertTrue(dropDown.isShowing());
				// The third of three rows: "blue".
				Component list = dropDown.getComponent(0);
				// With three rows of equal height, y at five sixths of the list height lands in
				// the middle of the third row.
				Gui.click(list, 5, list.getHeight() * 5 / 6, 0, 1);
				assertFalse(choice.isDropDown());
				assertEquals("blue", input.getValue());
				assertSame(icons[2], input.getImage());
				Gui.key(choice, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 0);
				assertEquals("green", input.getValue());

				input.setValue(icons[0]);
				assertEquals("red", input.getValue());
				input.setValue(2);
				assertEquals("blue", input.getValue());
				input.setValue("green");
				input.setValue("black");
				assertEquals("green", input.getValue());
				input.removeItem("green");
				assertEquals("blue", input.getValue());
			});
			// Only the drop-down pick and the VK_UP step are reported; setting by image, index or
			// label and the removal are not.
			assertEquals("[blue, green]", values.toString());
			assertEquals("[blue, green]", owner.toString());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void aPanelWithAnOwnerTellsItOfPicksAfterRebuildsUntilEmpty() throws Exception {
		Image icon = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		List<String> owner = new ArrayList<String>();
		ImageChoicePanel panel = new GTImageChoice(new Vector(Arrays.asList("red", "green", "blue")),
				new Vector(Arrays.asList(icon, icon, icon)), (p, item) -> owner.add(item.getLabel()));
		Frame frame = Gui.show(panel);
		try {
			Gui.edt(() -> {
				Gui.key(panel.getChoice(), KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
				panel.removeItem("red");
				Gui.key(panel.getChoice(), KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
				panel.changeChoices(new Vector(Arrays.asList("red", "blue")),
						new Vector(Arrays.asList(icon, icon)));
				Gui.key(panel.getChoice(), KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
				panel.removeItem("red");
				panel.removeItem("blue");
				assertEquals(0, panel.getChoice().getItemCount());
			});
			// Each VK_DOWN steps on and tells the owner: red to green, then after red is removed
			// green to blue, then in the rebuilt red, blue list red to blue; removals tell it
			// nothing.
			assertEquals("[green, blue, blue]", owner.toString());
		} finally {
			frame.dispose();
		}
	}
}
