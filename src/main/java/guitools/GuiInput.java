package guitools;

/**
 * An input control that reports its value as a string: GTChoice and GTImageChoice.
 */
public interface GuiInput {
	void addValueChangeListener(ValueChangeListener l);

	void removeValueChangeListener(ValueChangeListener l);

	void addValueAcceptedListener(ValueAcceptedListener l);

	void removeValueAcceptedListener(ValueAcceptedListener l);

	String getValue();

	void setValue(String value);

	int getPreferedHeight();

	int getPreferedWidth();

	boolean isHandleKey(int k);
}
