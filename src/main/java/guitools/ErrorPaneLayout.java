package guitools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Class to implement Error Pane Layout.
 */
class ErrorPaneLayout implements LayoutManager {
	/**
	 * Places only the button; ErrorPane.paint draws the message itself.
	 */
	private ErrorPane pane;

	/**
	 * A LayoutManager, not implemented
	 *
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Implemented Layout Manager method, irrelevant
	 *
	 */
	public Dimension minimumLayoutSize(Container c) {
		// Reports the current size, so this layout never asks the parent for a different size.
		return c.getSize();
	}

	/**
	 * Constructor to create Error Pane Layout
	 *
	 *@param  p  The pane to layout
	 */
	public ErrorPaneLayout(ErrorPane p) {
		pane = p;
	}

	/**
	 * A LayoutManager, not implmented
	 *
	 */
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Implemented Layout Manager method, irrelevant
	 *
	 */
	public Dimension preferredLayoutSize(Container c) {
		return c.getSize();
	}

	/**
	 * Layout the container at determined panel/button locations
	 *
	 */
	public void layoutContainer(Container c) {
		Dimension container = c.getSize();
		// The button is a square as tall as the pane, flush right. A 200x20 pane gives bounds
		// (180, 0, 20, 20).
		pane.button.setBounds(container.width - container.height, 0, container.height, container.height);
	}
}
