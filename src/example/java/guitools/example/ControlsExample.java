/*
 * Builds one AWT window in which each control's listener writes a line into the shared error pane,
 * so the bottom line shows the last event. Controls sit in a left-aligned row at the top, the list
 * fills the centre and the pane the bottom.
 */
package guitools.example;

import guitools.CheckboxButton;
import guitools.CheckboxButtonGroup;
import guitools.DefaultButton;
import guitools.ErrorPane;
import guitools.GTChoice;
import guitools.GTImageChoice;
import guitools.MultiColumnList;
import guitools.MultiColumnListItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

/**
 * The AWT controls together in one window: check box buttons (one alone, three as a radio group),
 * a text choice, an image choice, a multi-column list (double click or Enter reports the
 * selection) and an error pane at the bottom showing what happened; its "..." button opens a
 * message that does not fit.
 */
public class ControlsExample {
	/**
	 * Makes a 12 by 12 pixel image filled with one colour, used as an icon in the image choice;
	 * the Graphics is disposed once drawn.
	 */
	static Image square(Color color) {
		BufferedImage image = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 12, 12);
		g.dispose();
		return image;
	}

	public static void main(String[] args) {
		Frame frame = new Frame("AWT controls");
		final ErrorPane errors = new ErrorPane();
		// In the south of a BorderLayout only the preferred height (20) counts; the width follows
		// the frame.
		errors.setPreferredSize(new Dimension(500, 20));

		Panel top = new Panel(new FlowLayout(FlowLayout.LEFT));
		CheckboxButton bold = new CheckboxButton("Bold", false);
		bold.addItemListener(e -> errors.setError("Bold " + (bold.getState() ? "on" : "off")));
		top.add(bold);
		CheckboxButtonGroup align = new CheckboxButtonGroup();
		for (String name : new String[] {"Left", "Center", "Right"}) {
			// All three share the group, and only Left starts selected.
			CheckboxButton b = new CheckboxButton(name, align, name.equals("Left"));
			b.addItemListener(e -> errors.setError("Aligned " + name));
			top.add(b);
		}
		GTChoice sizes = new GTChoice(new Vector(Arrays.asList("Small", "Medium", "Large")), null);
		sizes.addValueChangeListener((input, value) -> errors.setError("Size " + value));
		top.add(sizes);
		// Labels and images are paired by position: Red goes with the red square.
		GTImageChoice colors = new GTImageChoice(new Vector(Arrays.asList("Red", "Green", "Blue")),
				new Vector(Arrays.asList(square(Color.red), square(Color.green), square(Color.blue))), null);
		colors.addValueChangeListener((input, value) -> errors.setError("Colour " + value));
		top.add(colors);
		DefaultButton clear = new DefaultButton("Clear", null);
		clear.addActionListener(e -> {
			errors.clear();
			// Repaints after clear so the pane is redrawn without its message.
			errors.repaint();
		});
		top.add(clear);

		final MultiColumnList list = new MultiColumnList(true);
		// The 24 words are out of order and mixed in case, so the list's shown order tells how it
		// sorts.
		for (String word : ("zeta Alpha gamma Delta epsilon eta theta iota kappa lambda mu nu xi omicron"
				+ " pi rho sigma tau upsilon phi chi psi omega beta").split(" "))
			list.addItem(new MultiColumnListItem(word));
		list.addActionListener(e -> {
			StringBuffer text = new StringBuffer("Opened:");
			// The note is appended after every selected item, so a selection of several items soon
			// outgrows the pane's 500-pixel width.
			for (MultiColumnListItem item : list.getSelectedItems())
				text.append(' ').append(item.getText()).append(" (the list keeps its items sorted)");
			errors.setError(text.toString());
		});

		frame.add(top, BorderLayout.NORTH);
		frame.add(list, BorderLayout.CENTER);
		frame.add(errors, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the program.
				System.exit(0);
			}
		});
		frame.setSize(560, 300);
		frame.setVisible(true);
	}
}
