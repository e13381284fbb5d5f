package guitools;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

/**
 * The colours and fonts the controls are drawn with, by name.
 */
public class UIResource
{
	public static Color getColor(String name)
	{
		if ("Window Background".equals(name))
			return SystemColor.window;
		if ("Text Color".equals(name))
			return SystemColor.windowText;
		return SystemColor.control;
	}

	public static Font getFont(String name)
	{
		return new Font("Dialog", Font.PLAIN, 12);
	}
}
