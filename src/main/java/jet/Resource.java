package jet;

import guistreamutil.JGUIReg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Look-ups in named bundles: `.properties` files on the class path, named like "resource/JSvrMessage".
 * A dialog text is found under "dialog.component". An image bundle gives each image's size as
 * "width x height"; the image is a blank placeholder of that size.
 * A dialog layout bundle describes each dialog under its key as "type|title|x,y,width,height|names",
 * the names (blank-separated) being its components, each under "key.name" as "type|text|x,y,width,height".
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
	 * The message of a key; the key itself when the bundle lacks it. Only the subclasses call it:
	 * were it public, a call such as JSvrResource.getMessage(key, "text") would take the text for a
	 * bundle name instead of the message's argument.
	 */
	protected static String getMessage(String key, String bundle)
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

	/**
	 * Builds the dialog of a key from a layout bundle: the root and its named components, placed at
	 * their bounds. A type without a package is an AWT one (Dialog, Checkbox, Button...); any other
	 * class is named in full and made with its no-argument constructor, through the class loader of
	 * clazz. A dialog is owned by the window of container (null for none).
	 */
	public static JGUIReg readComponent(String bundle, Class clazz, String key, Container container)
	{
		ResourceBundle rb = ResourceBundle.getBundle(bundle.replace('/', '.'), Locale.getDefault(),
				clazz.getClassLoader());
		while (container != null && !(container instanceof Window))
			container = container.getParent();
		String[] desc = rb.getString(key).split("\\|", -1);
		Component root = create(clazz, desc, (Window) container);
		JGUIReg reg = new JGUIReg(root);
		((Container) root).setLayout(null);
		StringTokenizer names = new StringTokenizer(desc.length > 3 ? desc[3] : "");
		while (names.hasMoreTokens())
		{
			String name = names.nextToken();
			Component comp = create(clazz, rb.getString(key + "." + name).split("\\|", -1), null);
			comp.setName(name);
			((Container) root).add(comp);
			reg.addComponent(name, comp);
		}
		return reg;
	}

	private static Component create(Class clazz, String[] desc, Window owner)
	{
		String type = desc[0].trim();
		try
		{
			Class c = Class.forName(type.indexOf('.') < 0 ? "java.awt." + type : type, true, clazz.getClassLoader());
			Component comp = (Component) (Dialog.class.isAssignableFrom(c)
					? c.getConstructor(Window.class).newInstance(owner) : c.getConstructor().newInstance());
			if (desc.length > 1 && desc[1].length() > 0)
				setText(comp, desc[1]);
			if (desc.length > 2)
			{
				String[] b = desc[2].split(",");
				comp.setBounds(Integer.parseInt(b[0].trim()), Integer.parseInt(b[1].trim()),
						Integer.parseInt(b[2].trim()), Integer.parseInt(b[3].trim()));
			}
			return comp;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("Cannot create a component of type " + type, e);
		}
	}

	/**
	 * Gives the text to the component as its title, label or text, whichever it has.
	 */
	private static void setText(Component comp, String text) throws ReflectiveOperationException
	{
		String[] setters = { "setTitle", "setLabel", "setText" };
		for (int i = 0; i < setters.length; i++)
		{
			try
			{
				comp.getClass().getMethod(setters[i], String.class).invoke(comp, text);
				return;
			}
			catch (NoSuchMethodException e)
			{
			}
		}
	}
}
