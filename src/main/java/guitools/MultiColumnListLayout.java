package guitools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays out a MultiColumnList: its horizontal scrollbar along the bottom, in the 16 pixels the
 * columns leave free, and its items in columns for the list's current size.
 */
class MultiColumnListLayout implements LayoutManager {
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container c) {
		return c.getSize();
	}

	public Dimension minimumLayoutSize(Container c) {
		return c.getSize();
	}

	public void layoutContainer(Container c) {
		MultiColumnList list = (MultiColumnList) c;
		Dimension d = list.getSize();
		list.horizontalBar.setBounds(2, d.height - 18, Math.max(0, d.width - 4), 16);
		list.relayout();
	}
}
