package guitools;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A lightweight component showing an image at its centre.
 */
public class WhiteBoard extends Component {
	private Image image;

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public void paint(Graphics g) {
		if (image != null)
			g.drawImage(image, (getWidth() - image.getWidth(this)) / 2, (getHeight() - image.getHeight(this)) / 2, this);
	}
}
