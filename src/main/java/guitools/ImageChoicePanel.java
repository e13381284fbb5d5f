package guitools;

import guitools.toolkit.GifChoice;
import guitools.toolkit.GifItem;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Same structure as ChoicePanel, but the items are GifItems that pair an image with a label.
 */
public class ImageChoicePanel extends Panel implements ItemListener, FocusListener {
	protected ImageChoicePanelOwner owner = null;
	protected GifChoice choice = null;

	private boolean focusInside = false;
	private Vector focusListeners = null;

	public void addFocusListener(FocusListener fl) {
		if (focusListeners == null) {
			focusListeners = new Vector(1);
		}
		synchronized (focusListeners) {
			if (!focusListeners.contains(fl))
				focusListeners.addElement(fl);
		}
	}

	/**
	 * Replaces the GifChoice with an empty one instead of clearing it, listening to it as to the
	 * old one.
	 */
	protected void _removeAll() {
		choice.setVisible(false);
		GifChoice cht = new GifChoice(); // create a temp. choice
		// Free up the input choice:
		remove(choice);
		choice = cht;
		add(choice, BorderLayout.CENTER);
		choice.addFocusListener(this);
		choice.addItemListener(this);
	}

	public void removeAll() {
		_removeAll();
		if (owner != null) {
			owner.ImageChoicePanel_ValueChanged(this, choice.getSelectedItem());
		}
	}

	/**
	 * Unlike ChoicePanel, focus is passed to the choice only while focusInside is set.
	 */
	public boolean gotFocus(Event evt, Object arg) {
		if (focusInside)
			choice.requestFocus();
		return true;
	}

	public ImageChoicePanel(Vector labels, Vector icons) {
		choice = new GifChoice();
		addItems(labels, icons);
		setLayout(new BorderLayout());
		add(choice, BorderLayout.CENTER);
		addFocusListener(this);
		choice.addFocusListener(this);
		choice.addItemListener(this);
	}

	/**
	 * Picking an item pulls focus back to the choice before the owner is told.
	 */
	public void itemStateChanged(ItemEvent evt) {
		choice.requestFocus();
		if (owner != null) {
			owner.ImageChoicePanel_ValueChanged(this, choice.getSelectedItem());
		}
	}

	public ImageChoicePanel(Vector labels, Vector icons, ImageChoicePanelOwner owner) {
		this.owner = owner;
		choice = new GifChoice();
		addItems(labels, icons);
		setLayout(new BorderLayout());
		add(choice, BorderLayout.CENTER);
		addFocusListener(this);
		choice.addFocusListener(this);
	}

	/**
	 * Same rule as ChoicePanel.removeItem, matching by label. The same GifItem objects move into
	 * the new choice.
	 */
	public void removeItem(String item) {
		choice.setVisible(false);
		GifChoice cht = new GifChoice(); // create a temp. choice
		// Copy the input choice
		int cnt = choice.getItemCount();
		GifItem nextSelection = null;
		boolean getNext = false;
		for (int ii = 0; ii < cnt; ii++) {
			GifItem lbl = choice.getItem(ii);
			if (!lbl.getLabel().equals(item)) { // it's not the removed one
				cht.add(lbl); // add it to temp. choice
				if (getNext && nextSelection == null)
					nextSelection = lbl;
				}
			else { // it's the removed one
				getNext = true; // get next one as selection
			}
		}
		if (nextSelection == null && cht.getItemCount() > 0)
			cht.select(0);
		else if (nextSelection != null)
			cht.select(nextSelection);

		// Free up the input choice:
		remove(choice);
		choice = cht;
		add(choice, BorderLayout.CENTER);
		choice.addFocusListener(this);
		choice.addItemListener(this);
	}

	public void changeChoices(Vector labels, Vector icons) {
		_removeAll();
		addItems(labels, icons);
	}

	public GifChoice getChoice() {
		return choice;
	}

	protected void dispatchFocusLost() {
		if (focusListeners == null)
			return;
		// While the drop-down is open, focus loss is not passed on. focusLost still clears
		// focusInside, so the next focus gain is sent again.
		if (choice.isDropDown())			// is dropdown
			return;							// do nothing while the dropdown is open
		synchronized (focusListeners) {
			int cnt = focusListeners.size();
			FocusEvent evt = null;
			if (cnt > 0) // need to create a Focus event?
				evt = new FocusEvent(this, FocusEvent.FOCUS_LOST);
			for (int ii = 0; ii < cnt; ii++) {
				FocusListener listener = (FocusListener) focusListeners.elementAt(ii);
				listener.focusLost(evt);
			}
		}
	}

	public void focusLost(FocusEvent evt) {
		Object src = evt.getSource();
		if (src == choice) {
			dispatchFocusLost();
			focusInside = false;
		}
	}

	protected void dispatchFocusGained() {
		if (focusListeners == null)
			return;

		synchronized (focusListeners) {
			int cnt = focusListeners.size();
			FocusEvent evt = null;
			if (cnt > 0) // need to create a Focus event?
				evt = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
			for (int ii = 0; ii < cnt; ii++) {
				FocusListener listener = (FocusListener) focusListeners.elementAt(ii);
				listener.focusGained(evt);
			}
		}
	}

	public void removeFocusListener(FocusListener fl) {
		if (focusListeners == null)
			return;
		synchronized (focusListeners) {
			if (focusListeners.contains(fl))
				focusListeners.removeElement(fl);
		}
	}

	public void focusGained(FocusEvent evt) {
		Object src = evt.getSource();
		if (!focusInside) {
			focusInside = true;
			dispatchFocusGained();
		}
		if (src == this) // I'm the focus owner
			choice.requestFocus();
	}

	/**
	 * Labels and images are paired by index, so icons needs at least as many elements as labels. A
	 * null labels vector does nothing.
	 */
	public void addItems(Vector label, Vector icons) {
		if (label == null)
			return;
		for (int ii = 0; ii < label.size(); ii++) {
			String el = (String) label.elementAt(ii);
			choice.add(new GifItem((Image)icons.elementAt(ii), el));
		}
	}
}
