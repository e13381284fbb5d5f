package guitools;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Drawing helpers for images.
 */
public class Painter
{
	/**
	 * A new image of image's size: image with mark drawn over it from the top left corner.
	 */
	public static Image mergeImage(Image image, Image mark)
	{
		BufferedImage merged = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics g = merged.getGraphics();
		g.drawImage(image, 0, 0, null);
		g.drawImage(mark, 0, 0, null);
		g.dispose();
		return merged;
	}
}
