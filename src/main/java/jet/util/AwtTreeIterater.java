package jet.util;

import java.awt.Component;
import java.awt.Container;

/**
 * Walks trees of AWT components.
 */
public class AwtTreeIterater {
	/**
	 * Empties the tree under comp, deepest containers first, so that none of its parts stays
	 * reachable from it.
	 */
	public static void clearAwtTree(Component comp) {
		if (comp instanceof Container) {
			Component[] cs = ((Container) comp).getComponents();
			for (int i = 0; i < cs.length; i++)
				clearAwtTree(cs[i]);
			((Container) comp).removeAll();
		}
	}
}
