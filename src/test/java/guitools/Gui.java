package guitools;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Shows components in a frame and sends them events on the event thread.
 */
final class Gui {
	interface Job {
		void run() throws Exception;
	}

	static void edt(Job job) throws Exception {
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		EventQueue.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				failure[0] = e;
			} catch (Error e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
		if (failure[0] != null)
			throw failure[0];
	}

	/**
	 * A frame holding the components in a row, or at their bounds when they have a size.
	 */
	static Frame show(Component... components) throws Exception {
		Frame[] frame = new Frame[1];
		edt(() -> {
			frame[0] = new Frame();
			frame[0].setLayout(components[0].getWidth() > 0 ? null : new FlowLayout());
			for (Component c : components)
				frame[0].add(c);
			frame[0].setBounds(0, 0, 500, 300);
			frame[0].setVisible(true);
		});
		idle();
		return frame[0];
	}

	static void idle() throws Exception {
		new Robot().waitForIdle();
	}

	static void mouse(Component c, int id, int x, int y, int modifiers, int clicks) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clicks,
				false, MouseEvent.BUTTON1));
	}

	/**
	 * Press, release and click at (x, y); clicks 2 sends the second click of a double click.
	 */
	static void click(Component c, int x, int y, int modifiers, int clicks) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, modifiers, clicks);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, modifiers, clicks);
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, modifiers, clicks);
	}

	static void key(Component c, int code, char ch, int modifiers) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers,
				code, ch));
	}
}
