package guitools;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jet.JResource;

/**
 * Display the error messages on the message line
 */
public class ErrorPane extends Panel implements ActionListener {

	/**
	 * null means no error, and paint then shows the NoErrorState label.
	 */
	String text = null;
	Button button;
	int padding = 2;

	/**
	 * Constructor to create an error message pane
	 *
	 */
	public ErrorPane() {
		setLayout(new ErrorPaneLayout(this));
		createButton();
		configure();
	}

	/**
	 * Paint the error message on the error pane
	 *
	 */
	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		String trimmed = null;
		Dimension x = innerSize();
		Dimension b = button.getSize();
		if (text == null) {
			trimmed = JResource.getLabel("NoErrorState");
		}
		else {
			// Determine height and width
			//   Is it going to fit?
			int w = fm.stringWidth(text);
			// The width left for text excludes the button and both paddings. Text that is too wide
			// is cut at the first newline, else to half its length. It is then halved until it
			// fits with "...". For 40 characters: 20, 10, 5 and so on.
			int size = x.width - b.width;
			if (w > size) {
				//   Need to find line break string or chop it in half
				int index = text.indexOf("\n");
				if (index != -1)
					trimmed = text.substring(0, index);
				else
					trimmed = text.substring(0, text.length() / 2);
				// trimmed is empty when text starts with a newline or has one character. Only
				// "..." is drawn then.
				if (trimmed.length() > 0) {
					String newString = trimmed + "...";
					w = fm.stringWidth(newString);
					// chop trimmed in half until it fits
					while (w > size) {
						trimmed = trimmed.substring(0, trimmed.length() / 2);
						if (trimmed.length() == 0)
							break;
						w = fm.stringWidth(trimmed + "...");
					}
					if (trimmed.length() > 0)
						trimmed = trimmed + "...";
					else
						trimmed = "...";
				}
				else {
					trimmed = "...";
				}
			}
			else {
				trimmed = text;
			}
		}
		// Determine vertical placement
		int area = fm.getHeight();
		int y = 0;
		// If the font is taller than the pane, the baseline is raised from the bottom to keep
		// descenders inside. Otherwise the text sits at the top.
		if (area > x.height)
			y = x.height - fm.getLeading() - fm.getDescent();
		else
			y = fm.getAscent();
		g.drawString(trimmed, padding, y);
		// Paint the child components
		super.paint(g);
	}

	/**
	 * This is the callback method from the "..." button
	 *
	 *@param  e  ActionEvent passed in.
	 */
	public void actionPerformed(ActionEvent e) {
		MsgBox.promptError(this, text);
		return;
	}

	/**
	 * Creates a '...' button and adds it to this
	 *
	 */
	private void createButton() {
		button = new Button("...");
		// text is always null here, so the button starts hidden.
		button.setVisible(text != null);
		add(button);
	}

	/**
	 * Get the size of containable size
	 *
	 *@return    The innerSize value
	 */
	private Dimension innerSize() {
		// getSize returns a new Dimension, so changing it does not resize the panel.
		Dimension x = getSize();
		x.width -= (padding * 2);
		return x;
	}

	/**
	 * Clear the error string
	 *
	 */
	public void clear() {
		text = null;
		button.setVisible(false);
		repaint();
	}

	/**
	 * Configure the panel and the button
	 *
	 */
	private void configure() {
		button.addActionListener(this);
		setFont(UIResource.getFont("Control Font"));
		setBackground(UIResource.getColor("Control Background"));
	}

	/**
	 * Set the error message to display in the error pane
	 *
	 *@param  msg  String containing the error message
	 */
	public void setError(String msg) {
		// Without Graphics, as before the pane is shown, only the text is stored. The button is
		// only ever made visible here.
		text = msg;
		Graphics g = getGraphics();
		if (g != null) {
			FontMetrics fm = g.getFontMetrics();
			if (fm.stringWidth(msg) > innerSize().width) {
				button.setVisible(true);
			}
			repaint();
		}
	}

}
