package jet;

import guistreamutil.JGUIReg;

import java.awt.Container;
import java.awt.Image;

/**
 * The client tools' messages, labels, dialog texts and images.
 */
public class JResource extends Resource
{
	public static String getMessage(String key)
	{
		return Resource.getMessage(key, "resource/JMessage");
	}

	public static String getLabel(String key)
	{
		return Resource.getMessage(key, "resource/JLabel");
	}

	public static String getDlgText(String dlg, String key)
	{
		return Resource.getDlgText(dlg, key, "resource/JDialogAdd");
	}

	public static Image getImage(String key)
	{
		return Resource.getImage(key, "resource/JImages");
	}

	/**
	 * Builds a dialog from its layout in the client dialog layouts.
	 */
	public static JGUIReg readComponent(Class clazz, String key, Container container)
	{
		return Resource.readComponent("resource/JDialog", clazz, key, container);
	}
}
