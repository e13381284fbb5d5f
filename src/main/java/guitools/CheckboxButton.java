package guitools;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

/**
 * Implements a check box button.
 */
public class CheckboxButton extends DefaultButton implements ItemSelectable {
	/**
	 * This is the logical selection. setState mirrors it into the drawn look through setToggled.
	 */
	private boolean state;
	private CheckboxButtonGroup group;
	private ItemListener itemListener;

	/**
	 * Method declared in ItemSelectable interface.
	 *
	 *@return    The selectedObjects value
	 */
	public Object[] getSelectedObjects() {
		return null;
	}

	/**
	 * This image button will be selectable with a group of other check box image
	 * buttons.
	 *
	 *@param  group  The group to join, or null to leave the current group.
	 */
	public void setCheckboxButtonGroup(CheckboxButtonGroup group) {
		// The old group is left before the new one is joined, so a button belongs to at most one
		// group. A button that is already selected becomes the new group's current button, which
		// deselects the previous one.
		if (this.group != group) {
			if (this.group != null)
				this.group.removeButton(this);
			this.group = group;
			if (this.group != null) {
				this.group.addButton(this);
				if (this.state)
					this.group.setCurrentButton(this);
			}
		}
	}

	/**
	 * Returns the group this button belongs to. Returns null if this button does
	 * not belong to a group.
	 *
	 *@return    The checkboxButtonGroup value
	 */
	public CheckboxButtonGroup getCheckboxButtonGroup() {
		return group;
	}

	/**
	 * Used to set toggle state of this check box image button.
	 *
	 *@param  state  The new state value
	 */
	public void setState(boolean state) {
		// Only real changes go on, so the group and the look are updated once per change. When
		// this button is selected, the group calls setState(false) on the old current button. That
		// call stops there because its state is false.
		if (this.state != state) {
			this.state = state;
			if (this.group != null && this.state) {
				this.group.setCurrentButton(this);
			}
			setToggled(state);
		}
	}

	/**
	 * Used to get toggle state of this check box image button.
	 *
	 *@return    The selected false or true.
	 */
	public boolean getState() {
		return this.state;
	}

	/**
	 * Creates a check box button with the component defaults.
	 *
	 */
	public CheckboxButton() {
		this((String) null, (Image) null, (CheckboxButtonGroup) null, false);
	}

	/**
	 * Creates a check box button with a text label and with a specified selected
	 * state.
	 *
	 *@param  label     The text label.
	 *@param  selected  true if this is selected false otherwise.
	 */
	public CheckboxButton(String label, boolean selected) {
		this(label, (Image) null, (CheckboxButtonGroup) null, selected);
	}

	/**
	 * Creates a check box button with a image label and with a specified selected
	 * state.
	 *
	 *@param  image     The image label.
	 *@param  selected  true if this is selected false otherwise.
	 */
	public CheckboxButton(Image image, boolean selected) {
		this((String) null, image, (CheckboxButtonGroup) null, selected);
	}

	/**
	 * Creates a check box button with a text / image label and with a specified
	 * selected state.
	 *
	 *@param  label     The text label.
	 *@param  image     The image label.
	 *@param  selected  true if this is selected false otherwise.
	 */
	public CheckboxButton(String label, Image image, boolean selected) {
		this(label, image, (CheckboxButtonGroup) null, selected);
	}

	/**
	 * Creates a check box button with a text label that belongs to a
	 * CheckboxButtonGroup and with a specified selected state.
	 *
	 *@param  label     The text label.
	 *@param  group     CheckboxButtonGroup this component belongs to.
	 *@param  selected  true if this is selected false otherwise.
	 */
	public CheckboxButton(String label, CheckboxButtonGroup group, boolean selected) {
		this(label, (Image) null, group, selected);
	}

	/**
	 * Creates a check box button with a image label that belongs to a
	 * CheckboxButtonGroup and with a specified selected state.
	 *
	 *@param  image     The image label.
	 *@param  group     CheckboxButtonGroup this component belongs to.
	 *@param  selected  true if this is selected false otherwise.
	 */
	public CheckboxButton(Image image, CheckboxButtonGroup group, boolean selected) {
		this((String) null, image, group, selected);
	}

	/**
	 * Creates a check box button with a text/image label that belongs to a
	 * CheckboxButtonGroup and with a specified selected state.
	 *
	 *@param  label     The text label.
	 *@param  image     The image label.
	 *@param  group     CheckboxButtonGroup this component belongs to.
	 *@param  selected  true if this is selected false otherwise.
	 */
	public CheckboxButton(String label, Image image, CheckboxButtonGroup group,
			boolean selected) {
		super(label, image);
		// State is assigned before joining the group so that a preselected button becomes the
		// group's current button.
		this.state = selected;
		setToggled(selected);
		setCheckboxButtonGroup(group);
	}

	/**
	 * Handles a mouse release event.
	 *
	 *@param  evt  MouseEvent for the received mouse event.
	 */
	public void mouseReleased(MouseEvent evt) {
		// A click counts only if the press began on this button and the release lands inside it
		// while it is enabled.
		if (this.pressed) {
			this.pressed = false;
			if (isEnabled() && contains(evt.getPoint())) {
				boolean state = this.state;

				// In a group a click always selects, like a radio button; on its own the button
				// flips state. The old state from the line above means listeners hear only real
				// changes. Clicking an already selected grouped button fires nothing.
				setState(this.group != null ? true : !this.state);

				if ((state != this.state) && itemListener != null) {
					itemListener.itemStateChanged(new ItemEvent(this,
							ItemEvent.ITEM_STATE_CHANGED, null,
							this.state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
				}
			}
		}
	}

	/**
	 * Handles a mouse enter event. Returns button's toggle state to whatever the
	 * state of the button. Necessary when another button in this group becomes in
	 * pressed state.
	 *
	 *@param  evt  MouseEvent for the received mouse event.
	 */
	public void mouseEntered(MouseEvent evt) {
		// While pressed, the group's current button redraws its real state instead of the default
		// enter feedback.
		if (isEnabled() && this.pressed && this.group != null
				 && this.group.getCurrentButton() == this) {
			setToggled(this.state);
		}
		else {
			super.mouseEntered(evt);
		}
	}

	/**
	 * Handles a mouse leave event. Returns button to whatever its current state.
	 * Necessary when another button in this group becomes in pressed state.
	 *
	 *@param  evt  MouseEvent for the received mouse event.
	 */
	public void mouseExited(MouseEvent evt) {
		// Same rule as mouseEntered: the current button of a group keeps showing its real state on
		// exit.
		if (isEnabled() && this.pressed && this.group != null
				 && this.group.getCurrentButton() == this) {
			setToggled(this.state);
		}
		else {
			super.mouseExited(evt);
		}
	}

	/**
	 * Removes the specified item listener so that it no longer receives item
	 * events from this checkbox. This method performs no function, nor does it
	 * throw an exception, if the listener specified by the argument was not
	 * previously added to this checkbox. If listener l is null, no exception is
	 * thrown and no action is performed.
	 *
	 *@param  l  The item listener.
	 */
	public synchronized void removeItemListener(ItemListener l) {
		// AWTEventMulticaster returns the new chain, which is null when empty. A null argument
		// leaves the chain unchanged.
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	/**
	 * Adds the specified item listener to receive item events from this checkbox.
	 * If l is null, no exception is thrown and no action is performed.
	 *
	 *@param  l  The item listener.
	 */
	public synchronized void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}
}
