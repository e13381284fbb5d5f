package guitools.list;

import java.awt.Graphics;

/**
 * An item of a SingleColList: it draws itself in its row and may act on presses inside it.
 */
public abstract class SingleColListItem {
	/**
	 * Draws the item in the w x h row at (x, y); the list has filled the row's background and
	 * set the text colour.
	 */
	public abstract void paint(Graphics g, int x, int y, int w, int h);

	/**
	 * A press at (x, y) from the w x h row's top left corner, after the list selected the item;
	 * the list draws it again afterwards. This one does nothing.
	 */
	public void mousePressed(int x, int y, int w, int h) {
	}
}
