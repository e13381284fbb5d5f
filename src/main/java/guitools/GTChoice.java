package guitools;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Implements A Choice in a panel with easy listener mechanism for changes
 */
public class GTChoice extends ChoicePanel
		implements
		GuiInput,
		ItemListener {
	Vector listeners;

	/**
	 * Add a value changed listener
	 *
	 *@param  l  ValueChangeListener to identify a listener
	 */
	public void addValueChangeListener(ValueChangeListener l) {
		// Duplicates are not filtered, so a listener added twice is called twice.
		if (listeners == null) {
			listeners = new Vector(5);
		}
		listeners.addElement(l);
	}

	/**
	 * Not implemented: a ValueAccepted can never happen for a GTChoice
	 *
	 */
	public void addValueAcceptedListener(ValueAcceptedListener l) {
	}

	public String getValue() {
		// Returns null when the Choice is empty.
		return getChoice().getSelectedItem();
	}

	/**
	 * A value missing from the current items leaves the selection unchanged.
	 */
	public void setValue(String val) {
		// it may have different contents
		Choice chce = getChoice();
		boolean found = false;
		int cnt = chce.getItemCount();
		for (int ii = 0; ii < cnt; ii++) {
			if (chce.getItem(ii).equals(val)) {
				found = true;
				break;
			}
		}
		if (found)
			chce.select(val);
	}


	/**
	 * String tokens supplied to construct the choice
	 *
	 *@param  chs    String vector
	 *@param  owner  ChoicePanelOwner object used in callback
	 */
	public GTChoice(Vector chs, ChoicePanelOwner owner) {
		super(chs, owner);
		// The owner constructor of ChoicePanel adds no item listener, so it is added here.
		super.choice.addItemListener(this);
	}

	/**
	 * Note if a ChoicePanelOwner is in place, it still yields a callback
	 * event
	 *
	 *@param  evt  ItemEvent received
	 */
	public void itemStateChanged(ItemEvent evt) {
		// The owner hears first through the parent, then value listeners in the order they were
		// added, each with the item.
		super.itemStateChanged(evt);
		if (listeners != null) {
			for (int ii = 0; ii < listeners.size(); ii++) {
				ValueChangeListener listener = (ValueChangeListener) listeners.elementAt(ii);
				listener.valueChanged(this, (String) evt.getItem());
			}
		}
	}

	/**
	 * Get Preferred Height
	 *
	 *@return    -1 indicating base class to determine it
	 */
	public int getPreferedHeight() {
		return -1;
	}

	/**
	 * Get Preferred Width
	 *
	 *@return    -1 indicating derived class to determine it
	 */
	public int getPreferedWidth() {
		return -1;
	}

	/**
	 * Is Handling Keyboard In Text Area
	 *
	 *@return    False, not used
	 */
	public boolean isHandleKey(int k) {
		return false;
	}

	/**
	 * Remove a value changed listener
	 *
	 *@param  l  ValueChangeListener to identify a listener
	 */
	public void removeValueChangeListener(ValueChangeListener l) {
		if (listeners != null) {
			listeners.removeElement(l);
			// The list is dropped when empty, so itemStateChanged skips the loop.
			if (listeners.size() == 0)
				listeners = null;
		}
	}

	/**
	 * Not implemented: a ValueAccepted can never happen for a GTChoice
	 *
	 */
	public void removeValueAcceptedListener(ValueAcceptedListener l) {
	}

}
