package guitools.list;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A scrolled list of SingleColListItems, one a row of the item height. A press on a row makes
 * its item the current one and selects it (with multiple selection, a control-press adds or
 * removes it), then hands the press to the item. Listeners are told of current item and
 * selection changes.
 */
public class SingleColList extends ScrollPane {
	private Vector items = new Vector(), selection = new Vector(), listeners = new Vector();
	private SingleColListItem current;
	private boolean multi;
	private int itemHeight = 18;
	private Canvas view = new Canvas() {
		public Dimension getPreferredSize() {
			return new Dimension(SingleColList.this.getViewportSize().width, items.size() * itemHeight);
		}

		public void paint(Graphics g) {
			int w = getWidth();
			for (int i = 0; i < items.size(); i++) {
				boolean sel = selection.contains(items.elementAt(i));
				if (sel) {
					g.setColor(SystemColor.textHighlight);
					g.fillRect(0, i * itemHeight, w, itemHeight);
				}
				g.setColor(sel ? SystemColor.textHighlightText : getForeground());
				((SingleColListItem) items.elementAt(i)).paint(g, 0, i * itemHeight, w, itemHeight);
			}
		}
	};

	/**
	 * multi lets several items be selected.
	 */
	public SingleColList(boolean multi) {
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
		this.multi = multi;
		add(view);
		view.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = e.getY() / itemHeight;
				if (row < items.size())
					pressed((SingleColListItem) items.elementAt(row), e, row);
			}
		});
	}

	public void addActionListener(SingleColListActionListener l) {
		listeners.addElement(l);
	}

	public void setItemHeight(int height) {
		itemHeight = height;
		refresh();
	}

	public void addItem(SingleColListItem item) {
		items.addElement(item);
		refresh();
	}

	/**
	 * Appends the items (SingleColListItems).
	 */
	public void addItems(Vector v) {
		for (int i = 0; i < v.size(); i++)
			items.addElement(v.elementAt(i));
		refresh();
	}

	/**
	 * Removes the item; when it was selected, listeners are told. redraw false leaves the
	 * list to be drawn again later.
	 */
	public void delItem(SingleColListItem item, boolean redraw) {
		items.removeElement(item);
		if (current == item) {
			current = null;
			fire(item, true);
		}
		if (selection.removeElement(item))
			fire(null, false);
		if (redraw)
			refresh();
	}

	/**
	 * The selected item shown highest, or null.
	 */
	public SingleColListItem getFirstSelItem() {
		for (int i = 0; i < items.size(); i++) {
			if (selection.contains(items.elementAt(i)))
				return (SingleColListItem) items.elementAt(i);
		}
		return null;
	}

	/**
	 * The item's row, or -1 when it is not in the list.
	 */
	public int getItemIndex(SingleColListItem item) {
		return items.indexOf(item);
	}

	private void refresh() {
		view.invalidate();
		validate();
		view.repaint();
	}

	private void pressed(SingleColListItem item, MouseEvent e, int row) {
		SingleColListItem prev = current;
		current = item;
		if (multi && (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
			if (!selection.removeElement(item))
				selection.addElement(item);
		} else {
			selection.removeAllElements();
			selection.addElement(item);
		}
		if (prev != item)
			fire(prev, true);
		fire(null, false);
		item.mousePressed(e.getX(), e.getY() - row * itemHeight, view.getWidth(), itemHeight);
		view.repaint();
	}

	/**
	 * Tells the listeners that the current item changed from prev, or that the selection changed.
	 */
	private void fire(SingleColListItem prev, boolean currentChanged) {
		for (int i = 0; i < listeners.size(); i++) {
			SingleColListActionListener l = (SingleColListActionListener) listeners.elementAt(i);
			if (currentChanged)
				l.currentChanged(this, prev, current);
			else
				l.selectionChanged(this);
		}
	}
}
