package jet;

import guistreamutil.JGUIReg;

import java.awt.Container;
import java.awt.Image;
import java.util.Properties;

/**
 * Every lookup delegates to Resource with a fixed bundle name.
 */
public class JSvrResource extends Resource {
	/**
	 * Read component value
	 */
	public static JGUIReg readComponent(Class clazz, String key, Container container) {
		return Resource.readComponent("resource/JSvrDialog", clazz, key, container);
	}
	private static Properties localeMap = new Properties();

	public static String getImagePath(String key, String lang) {
		// With no language the image directory is returned, with its trailing slash; otherwise
		// "logo" and "en" give "images/logo/en.gif".
		if (lang == null)
			return "images/" + key + "/";
		else
			return "images/" + key + "/" + lang + ".gif";
	}

	/**
	 * Each instance refills the shared static map with the same three entries.
	 */
	public JSvrResource() {
		localeMap.put("iso-8859-1", "en");
		localeMap.put("gb2312", "cn");
		localeMap.put("gb5", "tw");
	}

	/**
	 * Get resource's message with a key.
	 * @param key key.
	 */
	public static String getMessage(String key) {
		return Resource.getMessage(key, "resource/JSvrMessage");
	}

	/**
	 * Get resource's message with a key.
	 * @param key key.
	 */
	public static String getMessage(String key, Object obj) {
		// A single argument is wrapped into a one-element array.
		return Resource.getMessage(key, new Object[] { obj }, "resource/JSvrMessage");
	}

	/**
	 * Get resource's message with a key.
	 * @param key key.
	 */
	public static String getMessage(String key, Object objs[]) {
		return Resource.getMessage(key, objs, "resource/JSvrMessage");
	}
	/**
	 * Get dialog's text with dialog's key and component's name.
	 */
	public static String getDlgText(String dlg, String key) {
		return Resource.getDlgText(dlg, key, "resource/JSvrDialogAdd");
	}

	/**
	 * Get resource's image with a key.
	 * @param key key.
	 */
	public static Image getImage(String key) {
		return Resource.getImage(key, "resource/JSvrImages");
	}
}
