package jet;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Look-ups in named bundles: `.properties` files on the class path, named like "resource/JSvrMessage".
 * A dialog text is found under "dialog.component". An image bundle gives each image's size as
 * "width x height"; the image is a blank placeholder of that size.
 */
public class Resource
{
	protected static String getString(String key, String bundle)
	{
		try
		{
			return ResourceBundle.getBundle(bundle.replace('/', '.')).getString(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}

	/**
	 * The message of a key; the key itself when the bundle lacks it.
	 */
	public static String getMessage(String key, String bundle)
	{
		String s = getString(key, bundle);
		return s == null ? key : s;
	}

	/**
	 * The message of a key with its {0}, {1}... replaced by the arguments.
	 */
	public static String getMessage(String key, Object[] args, String bundle)
	{
		return MessageFormat.format(getMessage(key, bundle), args);
	}

	public static String getDlgText(String dlg, String key, String bundle)
	{
		return getMessage(dlg + "." + key, bundle);
	}

	/**
	 * The image of a key, or null when the bundle lacks it.
	 */
	public static Image getImage(String key, String bundle)
	{
		String size = getString(key, bundle);
		if (size == null)
			return null;
		int x = size.indexOf('x');
		return new BufferedImage(Integer.parseInt(size.substring(0, x).trim()),
				Integer.parseInt(size.substring(x + 1).trim()), BufferedImage.TYPE_INT_ARGB);
	}
}
