package guitools.toolkit;

import java.awt.Image;

/**
 * An item of a GifChoice: an image and a label.
 */
public class GifItem implements GifControl {
	private Image image;
	private String label;

	public GifItem(Image image, String label) {
		this.image = image;
		this.label = label;
	}

	public Image getImage() {
		return image;
	}

	public String getLabel() {
		return label;
	}
}
