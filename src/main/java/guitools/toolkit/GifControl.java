package guitools.toolkit;

import java.awt.Image;

/**
 * Something shown with an image.
 */
public interface GifControl {
	Image getImage();
}
