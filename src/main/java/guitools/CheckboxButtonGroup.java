/*
 * Keeps a list of CheckboxButton members and the current one; setCurrentButton turns the previous
 * current button off, and removing the current button clears it.
 */
package guitools;

import java.util.Vector;

public class CheckboxButtonGroup {
	private CheckboxButton currentButton = null;
	private Vector buttons = new Vector();

	public void addButton(CheckboxButton button) {
		if (!buttons.contains(button))
			buttons.addElement(button);
	}

	public void setCurrentButton(CheckboxButton button) {
		if (currentButton != button) {
			// Turning a button off never calls back into the group, so this does not recurse.
			if (currentButton != null)
				currentButton.setState(false);
			currentButton = button;
		}
	}

	public CheckboxButton getCurrentButton() {
		return currentButton;
	}

	public void removeButton(CheckboxButton button) {
		if (buttons.contains(button)) {
			buttons.removeElement(button);
			if (button == currentButton)
				currentButton = null;
		}
	}
}
