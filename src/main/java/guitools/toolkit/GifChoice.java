package guitools.toolkit;

import guitools.UIResource;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A lightweight drop-down choice of GifItems, each drawn as its image and label. A press opens
 * the item list below it; picking an item there, or Up/Down on the closed choice, selects it and
 * tells the item listeners with the item's label as the event item. select() tells nobody, as
 * with an AWT Choice.
 */
public class GifChoice extends Component implements ItemSelectable {
	private static final int ARROW = 16;
	private Vector items = new Vector();
	private int selected = -1;
	private transient ItemListener itemListener;
	/**
	 * The open drop-down, null while closed. It never takes the focus, so keys stay here.
	 */
	private Window dropDown;

	public GifChoice() {
		setFont(UIResource.getFont("Control Font"));
		setBackground(UIResource.getColor("Window Background"));
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				requestFocus();
				if (dropDown != null)
					closeDropDown();
				else
					openDropDown();
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				int code = evt.getKeyCode();
				if (code == KeyEvent.VK_UP && selected > 0)
					pick(selected - 1);
				else if (code == KeyEvent.VK_DOWN && selected < items.size() - 1)
					pick(selected + 1);
				else if (code == KeyEvent.VK_ESCAPE || code == KeyEvent.VK_ENTER)
					closeDropDown();
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				closeDropDown();
			}
		});
	}

	/**
	 * Adds an item; the first one added becomes the selection.
	 */
	public void add(GifItem item) {
		items.addElement(item);
		if (selected < 0)
			selected = 0;
		repaint();
	}

	public GifItem getItem(int index) {
		return (GifItem) items.elementAt(index);
	}

	public int getItemCount() {
		return items.size();
	}

	/**
	 * The selected item, null while there are no items.
	 */
	public GifItem getSelectedItem() {
		return selected < 0 ? null : getItem(selected);
	}

	public Object[] getSelectedObjects() {
		return selected < 0 ? null : new Object[] {getSelectedItem()};
	}

	/**
	 * Selects the item at index, which must be one of the items, as with an AWT Choice.
	 */
	public void select(int index) {
		if (index < 0 || index >= items.size())
			throw new IllegalArgumentException("illegal item position: " + index);
		selected = index;
		repaint();
	}

	/**
	 * Selects the given item; an item not in this choice is ignored.
	 */
	public void select(GifItem item) {
		int index = items.indexOf(item);
		if (index >= 0)
			select(index);
	}

	public boolean isDropDown() {
		return dropDown != null;
	}

	public synchronized void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public synchronized void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	/**
	 * A user's pick: closes the drop-down and, when the selection changes, tells the listeners.
	 */
	void pick(int index) {
		closeDropDown();
		if (index != selected) {
			select(index);
			if (itemListener != null)
				itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
						getItem(index).getLabel(), ItemEvent.SELECTED));
		}
	}

	private void openDropDown() {
		Component top = this;
		while (top != null && !(top instanceof Window))
			top = top.getParent();
		if (items.size() == 0 || top == null)
			return;
		dropDown = new Window((Window) top);
		dropDown.setFocusableWindowState(false);
		dropDown.add(new ItemList());
		Point p = getLocationOnScreen();
		dropDown.setBounds(p.x, p.y + getHeight(), getWidth(), rowHeight() * items.size() + 2);
		dropDown.setVisible(true);
	}

	private void closeDropDown() {
		if (dropDown != null) {
			dropDown.dispose();
			dropDown = null;
		}
	}

	int rowHeight() {
		int h = getFontMetrics(getFont()).getHeight();
		for (int i = 0; i < items.size(); i++) {
			Image image = getItem(i).getImage();
			if (image != null)
				h = Math.max(h, image.getHeight(this));
		}
		return h + 4;
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int w = 40;
		for (int i = 0; i < items.size(); i++) {
			GifItem item = getItem(i);
			Image image = item.getImage();
			w = Math.max(w, (image == null ? 0 : image.getWidth(this) + 4)
					+ fm.stringWidth(item.getLabel()));
		}
		return new Dimension(w + ARROW + 8, rowHeight() + 4);
	}

	/**
	 * Draws an item's image and label in a row of height h whose top is y.
	 */
	void paintItem(Graphics g, GifItem item, int y, int h) {
		int x = 3;
		Image image = item.getImage();
		if (image != null) {
			g.drawImage(image, x, y + (h - image.getHeight(this)) / 2, this);
			x += image.getWidth(this) + 4;
		}
		FontMetrics fm = g.getFontMetrics();
		g.drawString(item.getLabel(), x, y + (h - fm.getHeight()) / 2 + fm.getAscent());
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(SystemColor.control);
		g.fill3DRect(d.width - ARROW - 2, 2, ARROW, d.height - 4, dropDown == null);
		g.setColor(SystemColor.controlText);
		int cx = d.width - ARROW / 2 - 2, cy = d.height / 2;
		g.fillPolygon(new int[] {cx - 4, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 3}, 3);
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
		g.setColor(UIResource.getColor("Text Color"));
		if (selected >= 0) {
			Graphics clip = g.create(0, 0, d.width - ARROW - 2, d.height);
			paintItem(clip, getSelectedItem(), 0, d.height);
			clip.dispose();
		}
	}

	/**
	 * The drop-down's list: the item under the mouse is highlighted; a click picks it.
	 */
	class ItemList extends Component {
		private int hover = selected;

		ItemList() {
			setFont(GifChoice.this.getFont());
			MouseAdapter mouse = new MouseAdapter() {
				public void mouseMoved(MouseEvent evt) {
					hover = rowAt(evt.getY());
					repaint();
				}

				public void mouseReleased(MouseEvent evt) {
					int row = rowAt(evt.getY());
					if (row >= 0)
						pick(row);
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		int rowAt(int y) {
			int row = (y - 1) / rowHeight();
			return y >= 1 && row < items.size() ? row : -1;
		}

		public void paint(Graphics g) {
			int h = rowHeight();
			g.setColor(GifChoice.this.getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			for (int i = 0; i < items.size(); i++) {
				if (i == hover) {
					g.setColor(SystemColor.textHighlight);
					g.fillRect(1, 1 + i * h, getWidth() - 2, h);
				}
				g.setColor(i == hover ? SystemColor.textHighlightText : UIResource.getColor("Text Color"));
				paintItem(g, getItem(i), 1 + i * h, h);
			}
			g.setColor(SystemColor.controlDkShadow);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
