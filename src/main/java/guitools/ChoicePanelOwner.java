/*
 * Callback a ChoicePanel calls with itself and its selected item.
 */
package guitools;

public interface ChoicePanelOwner {
	abstract void ChoicePanel_ValueChanged(ChoicePanel panel, String value);
}
