package guitools;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Wraps an AWT Choice and re-sends focus events of the inner Choice as events from this panel.
 */
public class ChoicePanel extends Panel implements ItemListener, FocusListener {
	protected ChoicePanelOwner owner = null;
	protected Choice choice = null;

	private boolean focusInside = false;
	private Vector focusListeners = null;

	/**
	 * Listeners go to a private list instead of the component's own; adding the same listener
	 * twice has no effect.
	 */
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
	 * The Choice is replaced rather than emptied: hidden, removed, and a new empty Choice
	 * installed in the center.
	 */
	protected void _removeAll() {
		choice.setVisible(false);
		Choice cht = new Choice(); // create a temp. choice
		// Free up the input choice:
		remove(choice);
		choice = cht;
		add(choice, BorderLayout.CENTER);
		choice.addFocusListener(this);
		choice.addItemListener(this);
	}

	/**
	 * The owner is told after clearing, so the value it gets is the empty Choice's selection,
	 * which is null.
	 */
	public void removeAll() {
		_removeAll();
		if (owner != null) {
			owner.ChoicePanel_ValueChanged(this, choice.getSelectedItem());
		}
	}

	/**
	 * An old-style AWT focus hook that passes focus on to the inner Choice.
	 */
	public boolean gotFocus(Event evt, Object arg) {
		choice.requestFocus();
		return true;
	}

	/**
	 * This constructor registers its own item listener. The owner constructor does not; GTChoice
	 * adds it there.
	 */
	public ChoicePanel(Vector chs) {
		choice = new Choice();
		choice.addItemListener(this);
		addItems(chs);
		setLayout(new BorderLayout());
		add(choice, BorderLayout.CENTER);
		addFocusListener(this);
		choice.addFocusListener(this);
	}

	public void itemStateChanged(ItemEvent evt) {
		if (owner != null) {
			owner.ChoicePanel_ValueChanged(this, choice.getSelectedItem());
		}
	}

	public ChoicePanel(Vector chs, ChoicePanelOwner owner) {
		this.owner = owner;
		choice = new Choice();
		addItems(chs);
		setLayout(new BorderLayout());
		add(choice, BorderLayout.CENTER);
		addFocusListener(this);
		choice.addFocusListener(this);
	}

	/**
	 * Rebuilds the Choice without every item equal to item. The first surviving item after a
	 * removed one is selected, else index 0 while any item is left. From [a,b,c], removing b
	 * selects c and removing c selects a.
	 */
	public void removeItem(String item) {
		choice.setVisible(false);
		Choice cht = new Choice(); // create a temp. choice
		// Copy the input choice
		int cnt = choice.getItemCount();
		String nextSelection = null;
		boolean getNext = false;
		for (int ii = 0; ii < cnt; ii++) {
			String lbl = choice.getItem(ii);
			if (!lbl.equals(item)) { // it's not the removed one
				cht.addItem(lbl); // add it to temp. choice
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

	/**
	 * Replaces the contents without telling the owner, unlike removeAll.
	 */
	public void changeChoices(Vector contents) {
		_removeAll();
		addItems(contents);
	}

	public Choice getChoice() {
		return choice;
	}

	protected void dispatchFocusLost() {
		if (focusListeners == null)
			return;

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

	/**
	 * Only focus loss from the inner Choice is passed on. It also re-arms the next focus-gained
	 * dispatch.
	 */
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

	/**
	 * focusInside is set while focus is inside, so listeners get one gained event per visit even when
	 * focus moves from the panel to the Choice.
	 */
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
	 * A null vector does nothing. The elements must be Strings.
	 */
	public void addItems(Vector chs) {
		if (chs == null)
			return;
		Enumeration enu = chs.elements();
		while (enu.hasMoreElements()) {
			String el = (String) enu.nextElement();
			choice.addItem(el);
		}
	}
}
