package guitools;

import guitools.toolkit.GifChoice;
import guitools.toolkit.GifItem;

import java.awt.Image;
import java.awt.event.ItemEvent;
import java.util.Vector;

/**
 * Implements A Choice in a panel with easy listener mechanism for changes
 */
public class GTImageChoice extends ImageChoicePanel
		implements
		GuiInput {
	Vector listeners;

	/**
	 * Add a value changed listener
	 *
	 *@param  l  ValueChangeListener to identify a listener
	 */
	public void addValueChangeListener(ValueChangeListener l) {
		if (listeners == null) {
			listeners = new Vector(5);
		}
		// Unlike GTChoice, a listener is added only once.
		if (listeners.indexOf(l) == -1) {
			listeners.addElement(l);
		}
	}

	/**
	 * Not implemented: a ValueAccepted can never happen for a GTChoice
	 *
	 */
	public void addValueAcceptedListener(ValueAcceptedListener l) {
	}

	public String getValue() {
		GifItem selItem = getChoice().getSelectedItem();
		return selItem.getLabel();
	}

	// the passed in label
	public void setValue(String label) {
		GifChoice chce = getChoice();
		int cnt = chce.getItemCount();
		for (int ii = 0; ii < cnt; ii++) {
			// Selects the first item whose label matches. If none matches, the selection stays as
			// it was.
			if (chce.getItem(ii).getLabel().equals(label)) {
				chce.select(ii);
				return;
			}
		}
	}

	// the passed in image
	public void setValue(Image icon) {
		GifChoice chce = getChoice();
		int cnt = chce.getItemCount();
		GifItem item = null;
		for (int ii = 0; ii < cnt; ii++) {
			item = chce.getItem(ii);
			// Images are compared with equals and the first match is selected.
			if (item.getImage().equals(icon)) {
				chce.select(item);
				return;
			}
		}
	}

	// the current selected item index
	public void setValue(int itemIndex) {
		GifChoice chce = getChoice();
		chce.select(itemIndex);
	}

	/**
	 * String tokens supplied to construct the choice
	 *
	 *@param  labels    String vector for labels
	 *@param  icons    Image vector for icons
	 *@param  owner  ImageChoicePanelOwner object used in callback
	 */
	public GTImageChoice(Vector labels, Vector icons, ImageChoicePanelOwner owner) {
		super(labels, icons, owner);
		// The owner constructor of ImageChoicePanel adds no item listener, so it is added here.
		super.choice.addItemListener(this);
	}

	/**
	 * Note if a ImageChoicePanelOwner is in place, it still yields a callback
	 * event
	 *
	 *@param  evt  ItemEvent received
	 */
	public void itemStateChanged(ItemEvent evt) {

		// The parent pulls focus to the choice and tells the owner before value listeners run.
		super.itemStateChanged(evt);

		if (listeners != null) {
			for (int ii = 0; ii < listeners.size(); ii++) {
				ValueChangeListener listener = (ValueChangeListener) listeners.elementAt(ii);
				// The event item must be a String or this cast throws ClassCastException.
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

	public Image getImage(){
		return getChoice().getSelectedItem().getImage();
	}
}
