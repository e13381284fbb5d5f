package guitools.toolkit;

import java.awt.TextField;

/**
 * A one-line text field.
 */
public class TextEditor extends TextField implements TextComp
{
}
