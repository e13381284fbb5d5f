package guitools;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Initialises the AWT event classes before any test shows a window: MouseEvent's static
 * initialiser takes the toolkit lock, and the X toolkit thread waits for that class while
 * holding the lock, so initialising it first on the event thread can deadlock.
 */
public class InitAwtEventsListener extends RunListener
{
	public void testRunStarted(Description description) throws Exception
	{
		for (String name : new String[] { "java.awt.event.MouseEvent", "java.awt.event.MouseWheelEvent",
				"java.awt.event.KeyEvent", "java.awt.event.FocusEvent" })
			Class.forName(name, true, getClass().getClassLoader());
	}
}
