package guitools;

/**
 * Makes a new GuiInput on each call.
 */
public abstract class GuiInputCreator {
	public abstract GuiInput createGuiInput();
}
