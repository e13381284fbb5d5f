package jet;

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
}
