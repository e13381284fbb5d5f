package guitools;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A lightweight push button labelled with a text, an image, or both (image left of the text).
 * It is drawn sunken while toggled, or while a press that began on it is held inside it.
 */
public class DefaultButton extends Component implements MouseListener {
	/**
	 * Set while a press that began on this button is held.
	 */
	protected boolean pressed;
	private boolean toggled;
	private boolean inside;
	private String label;
	private Image image;
	private transient ActionListener actionListener;

	public DefaultButton() {
		this(null, null);
	}

	public DefaultButton(String label, Image image) {
		this.label = label;
		this.image = image;
		setFont(UIResource.getFont("Control Font"));
		setBackground(UIResource.getColor("Control Background"));
		addMouseListener(this);
	}

	public void setLabel(String label) {
		this.label = label;
		repaint();
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	/**
	 * Sets the resting look: true draws the button sunken.
	 */
	public void setToggled(boolean toggled) {
		this.toggled = toggled;
		repaint();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		repaint();
	}

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int w = 8, h = 8;
		if (image != null) {
			w += image.getWidth(this);
			h += image.getHeight(this);
		}
		if (label != null) {
			w += fm.stringWidth(label) + (image != null ? 4 : 0);
			h = Math.max(h, fm.getHeight() + 8);
		}
		return new Dimension(w, h);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		boolean down = toggled || (pressed && inside);
		g.setColor(down ? getBackground().darker() : getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, !down);
		g.draw3DRect(1, 1, d.width - 3, d.height - 3, !down);
		FontMetrics fm = g.getFontMetrics();
		int iw = image == null ? 0 : image.getWidth(this);
		int ih = image == null ? 0 : image.getHeight(this);
		int tw = label == null ? 0 : fm.stringWidth(label);
		int shift = down ? 1 : 0;
		int x = (d.width - iw - tw - (iw > 0 && tw > 0 ? 4 : 0)) / 2 + shift;
		if (image != null) {
			g.drawImage(image, x, (d.height - ih) / 2 + shift, this);
			x += iw + 4;
		}
		if (label != null) {
			g.setColor(isEnabled() ? UIResource.getColor("Text Color") : SystemColor.textInactiveText);
			g.drawString(label, x, (d.height - fm.getHeight()) / 2 + fm.getAscent() + shift);
		}
	}

	public void mousePressed(MouseEvent evt) {
		if (isEnabled()) {
			pressed = true;
			inside = true;
			repaint();
		}
	}

	/**
	 * A release inside the button, ending a press that began on it, is a click.
	 */
	public void mouseReleased(MouseEvent evt) {
		if (pressed) {
			pressed = false;
			repaint();
			if (isEnabled() && contains(evt.getPoint()) && actionListener != null)
				actionListener.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, label));
		}
	}

	public void mouseEntered(MouseEvent evt) {
		inside = true;
		if (pressed)
			repaint();
	}

	public void mouseExited(MouseEvent evt) {
		inside = false;
		if (pressed)
			repaint();
	}

	public void mouseClicked(MouseEvent evt) {
	}
}
