package guitools;

import java.util.Vector;

/**
 * Creates GTChoice inputs from a list of choices
 */
public class GTChoiceCreator extends GuiInputCreator {

	/**
	 * The vector is kept, not copied. changeChoices affects only inputs created after the call.
	 */
	private Vector choices = null;
	private ChoicePanelOwner owner = null;

/**
 * Create a GtChoice
 *
 * @return GuiInput is an instance of GtChoice
 */
public GuiInput createGuiInput() {
	// Each call builds a new GTChoice from the current choices and owner.
	return new GTChoice(choices, owner);
}

/**
 * No arg Constructor
 */
public GTChoiceCreator() {}

/**
 * Constructor with Choice parms
 */
public GTChoiceCreator(Vector items, ChoicePanelOwner owner) {
	choices = items;
	this.owner = owner;
}

/**
 * Get the vector of choices on this creator
 * @return choices vector
 */
public Vector getChoices() { return choices; }

/**
 * Change the list of choices on this creator
 */
public void changeChoices(Vector items) { choices = items; }


}
