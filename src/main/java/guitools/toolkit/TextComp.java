package guitools.toolkit;

/**
 * A component holding a line of text.
 */
public interface TextComp
{
	String getText();

	void setText(String text);

	void setEnabled(boolean enabled);
}
