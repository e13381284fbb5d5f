/*
 * Tests ErrorPane by comparing its painted pixels with plain text drawn in the same font and white
 * colour: first the no-error label, then an error message cut to fit with three dots, whose button
 * opens a window holding the whole message.
 */
package guitools;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.Consumer;

import jet.JResource;

import org.junit.Test;

public class ErrorPaneTest {
	static final String MESSAGE = "The catalog could not be opened because its file is locked by another user";

	static int[] render(ErrorPane pane, Consumer<Graphics> painter) {
		BufferedImage image = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setFont(pane.getFont());
		g.setColor(Color.white);
		painter.accept(g);
		g.dispose();
		return image.getRGB(0, 0, 200, 20, null, 0, 200);
	}

	static int[] text(ErrorPane pane, String s) {
		return render(pane, g -> g.drawString(s, 2, g.getFontMetrics().getAscent()));
	}

	@Test
	public void showsNoErrorThenACutMessageWhoseButtonOpensItWhole() throws Exception {
		ErrorPane pane = new ErrorPane();
		pane.setBounds(0, 0, 200, 20);
		Frame frame = Gui.show(pane);
		try {
			Gui.edt(() -> {
				assertArrayEquals(text(pane, JResource.getLabel("NoErrorState")), render(pane, pane::paint));
				assertFalse(pane.button.isVisible());
				pane.setError(MESSAGE);
				assertTrue(pane.button.isVisible());
				int[] shown = render(pane, pane::paint);
				int cut = MESSAGE.length();
				// Shortens the prefix one char at a time until it plus ... draws exactly like the
				// pane; a cut strictly between 0 and the full length proves the message was
				// shortened.
				while (cut > 0 && !Arrays.equals(text(pane, MESSAGE.substring(0, cut) + "..."), shown))
					cut--;
				assertTrue(cut > 0 && cut < MESSAGE.length());
			});
			// Clicked from the test thread, not inside edt, so a window the press opens cannot
			// block invokeAndWait; find then polls for it.
			AwtDriver.click(pane.button);
			TextArea box = (TextArea) AwtDriver.find(c -> c instanceof TextArea);
			assertEquals(MESSAGE, box.getText());
			AwtDriver.windowOf(box).dispose();
		} finally {
			frame.dispose();
		}
	}
}
