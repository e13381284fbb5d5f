package guitools;

/**
 * A listener a GuiInput takes for an accepted value. The choices never accept a value, so no
 * caller needs a method here.
 */
public interface ValueAcceptedListener {
}
