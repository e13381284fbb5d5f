package guitools.gridbox;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A cell of a grid column that shows a text.
 */
public class PlainRow {
	private String text = "";

	public String getText() {
		return text;
	}

	/**
	 * A null text shows as empty.
	 */
	public void setText(String s) {
		text = s == null ? "" : s;
	}

	/**
	 * Draws the text left-aligned and centred vertically in r, clipped to it.
	 */
	public void paint(Graphics g, Rectangle r) {
		drawText(g, text, r);
	}

	static void drawText(Graphics g, String s, Rectangle r) {
		Graphics c = g.create(r.x, r.y, r.width, r.height);
		FontMetrics fm = c.getFontMetrics();
		c.drawString(s, 3, (r.height + fm.getAscent() - fm.getDescent()) / 2);
		c.dispose();
	}
}
