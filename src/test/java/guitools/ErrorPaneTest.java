package guitools;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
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
				while (cut > 0 && !Arrays.equals(text(pane, MESSAGE.substring(0, cut) + "..."), shown))
					cut--;
				assertTrue(cut > 0 && cut < MESSAGE.length());
			});
			String[] boxText = new String[1];
			Thread closer = new Thread(() -> {
				for (int i = 0; i < 100 && boxText[0] == null; i++) {
					for (Window w : Window.getWindows())
						if (w instanceof Dialog && w.isShowing()) {
							boxText[0] = ((TextArea) w.getComponent(0)).getText();
							w.dispose();
						}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			});
			closer.start();
			pane.button.dispatchEvent(new ActionEvent(pane.button, ActionEvent.ACTION_PERFORMED, "..."));
			closer.join();
			assertEquals(MESSAGE, boxText[0]);
		} finally {
			frame.dispose();
		}
	}
}
