package guitools;

/**
 * Told when the user picks a new value in a GuiInput.
 */
public interface ValueChangeListener {
	void valueChanged(GuiInput input, String value);
}
