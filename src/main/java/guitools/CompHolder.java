package guitools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

/**
 * A panel holding one component, which fills it.
 */
public class CompHolder extends Panel {
	public CompHolder() {
		super(new BorderLayout());
	}

	/**
	 * Holds the component in place of the one held before.
	 */
	public Component add(Component comp) {
		removeAll();
		super.add(comp, BorderLayout.CENTER);
		validate();
		return comp;
	}
}
