package guitools;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives AWT windows in tests: finds showing components and presses buttons on the event thread,
 * so that modal dialogs opened by the press don't block the test.
 */
public class AwtDriver
{
	/** Waits up to 10 s for a component in a showing window that meets the test. */
	public static Component find(Predicate<Component> test) throws InterruptedException
	{
		Component[] found = new Component[1];
		waitFor(() ->
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && (found[0] = in(w, test)) != null)
					return true;
			return false;
		});
		return found[0];
	}

	public static Component named(String name) throws InterruptedException
	{
		return find(c -> name.equals(c.getName()));
	}

	/** The component under root (root included) that meets the test, or null. */
	public static Component in(Component root, Predicate<Component> test)
	{
		if (test.test(root))
			return root;
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
			{
				Component found = in(c, test);
				if (found != null)
					return found;
			}
		return null;
	}

	public static Window windowOf(Component c)
	{
		while (!(c instanceof Window))
			c = c.getParent();
		return (Window) c;
	}

	public static void click(Button b)
	{
		EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			if (i == 200)
				throw new AssertionError("timed out waiting on the windows");
			Thread.sleep(50);
		}
	}

	public static void disposeAll()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
