package jet.report.fax;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Stand-in page source for tries: a number of blank (white) fax-sized pages.
 */
public class BlankPages implements JRImageProducer {

	private final int count;

	public BlankPages(int count) {
		this.count = count;
	}

	public int getPageCount() {
		return count;
	}

	public BufferedImage getPage(int index) {
		BufferedImage page = new BufferedImage(1728, 2200, BufferedImage.TYPE_BYTE_BINARY);
		Graphics g = page.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, page.getWidth(), page.getHeight());
		g.dispose();
		return page;
	}
}
