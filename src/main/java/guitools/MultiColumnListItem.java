package guitools;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * An entry of a MultiColumnList: a text with an optional image at its left. The list sets its
 * bounds and paints it; the item repaints its own area through the list. The view text is what is
 * drawn; the list shortens it when the text is too wide.
 */
public class MultiColumnListItem {
	/**
	 * true while the item is selected.
	 */
	public boolean selected;
	int x;
	public int y;
	int width;
	int height;
	private String text;
	private String viewText;
	private Image image;
	private Dimension preferredSize;
	private boolean caret;
	private boolean caretShown;
	private MultiColumnList parent;

	public MultiColumnListItem(String text) {
		this(null, text);
	}

	public MultiColumnListItem(Image image, String text) {
		this.image = image;
		this.text = text;
		this.viewText = text;
	}

	public String getText() {
		return text;
	}

	public String getViewText() {
		return viewText;
	}

	public void setViewText(String viewText) {
		this.viewText = viewText;
	}

	public Image getImage() {
		return image;
	}

	public void setParent(MultiColumnList parent) {
		this.parent = parent;
	}

	/**
	 * The size set by setPreferredSize, else the image, a 5 pixel gap and the view text in the
	 * list's font, with a pixel at each side.
	 */
	public Dimension getPreferredSize() {
		if (preferredSize != null)
			return new Dimension(preferredSize);
		FontMetrics fm = parent.getFontMetrics(parent.getFont());
		int w = 2 + fm.stringWidth(viewText == null ? "" : viewText);
		int h = fm.getHeight();
		if (image != null) {
			w += image.getWidth(parent) + 5;
			h = Math.max(h, image.getHeight(parent));
		}
		return new Dimension(w, h);
	}

	public void setPreferredSize(int width, int height) {
		preferredSize = new Dimension(width, height);
	}

	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Dimension getSize() {
		return new Dimension(width, height);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void select() {
		selected = true;
		repaint();
	}

	public void deselect() {
		selected = false;
		repaint();
	}

	/**
	 * Makes this the caret item, or not; the caret shows while the list has the focus.
	 */
	public void setCaret(boolean caret) {
		this.caret = caret;
		caretShown = caret && parent != null && parent.hasFocus();
		repaint();
	}

	public void showCaret() {
		caretShown = true;
		repaint();
	}

	public void hideCaret() {
		caretShown = false;
		repaint();
	}

	private void repaint() {
		if (parent != null)
			parent.repaint(x + parent.getOffx(), y + parent.getOffy(), width, height);
	}

	/**
	 * Paints into a Graphics whose origin is the item's top left corner.
	 */
	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int tx = 1;
		if (image != null) {
			g.drawImage(image, tx, (height - image.getHeight(parent)) / 2, parent);
			tx += image.getWidth(parent) + 5;
		}
		int tw = fm.stringWidth(viewText == null ? "" : viewText);
		if (selected) {
			g.setColor(SystemColor.textHighlight);
			g.fillRect(tx - 1, 0, tw + 2, height);
		}
		g.setColor(selected ? SystemColor.textHighlightText : UIResource.getColor("Text Color"));
		if (viewText != null)
			g.drawString(viewText, tx, (height - fm.getHeight()) / 2 + fm.getAscent());
		if (caret && caretShown) {
			g.setColor(SystemColor.controlDkShadow);
			g.drawRect(tx - 1, 0, tw + 1, height - 1);
		}
	}
}
