/*
 * Keeps a static, case-insensitive registry built from properties. A key starting with "class."
 * has its value loaded with Class.forName and is stored under the rest of the key; any other key
 * is stored as a string property. Both maps are shared and grow across calls, and later keys
 * overwrite earlier ones.
 */
package jet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.ExProperties;

public class Classes {
	private static Hashtable classMap = new Hashtable();
	private static Properties propertyMap = new Properties();

	public static Class getClass(String name) {
		return (Class) classMap.get(name.toLowerCase());
	}

	public static String getProperty(String name) {
		return (String) propertyMap.get(name.toLowerCase());
	}

	public static void loadData(String fileName, ExProperties def) throws ClassNotFoundException {

		ExProperties data = new ExProperties();

		// An unreadable file leaves data empty, so only def's own entries are registered.
		try {
			data.load(fileName);
		} catch (IOException ex) {
		}

		def.merge(data);

		String key;
		Enumeration keys = def.keys();
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (key.toLowerCase().startsWith("class.")) {
				// For example, "Class.Report=a.b.C" is stored under "report". A
				// ClassNotFoundException stops the loop, and keys registered before it stay in the
				// maps.
				Class clazz = Class.forName((String) def.get(key));
				classMap.put(key.substring(6).toLowerCase(), clazz);
			} else {
				propertyMap.put(key.toLowerCase(), def.get(key));
			}
		}
	}

	/**
	 * Uses the no-argument constructor; an unknown name throws instead of returning null.
	 */
	public static Object newInstance(String name) throws InstantiationException, IllegalAccessException {
		Class clazz = (Class) classMap.get(name.toLowerCase());
		if (clazz != null) {
			return clazz.newInstance();
		}

		throw new RuntimeException("No define for class " + name);
	}

	static public void setData(ExProperties data) throws ClassNotFoundException {
		Enumeration keys = data.keys();
		String key;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (key.toLowerCase().startsWith("class.")) {
				Class clazz = Class.forName((String) data.get(key));
				classMap.put(key.substring(6).toLowerCase(), clazz);
			} else {
				propertyMap.put(key.toLowerCase(), data.get(key));
			}
		}
	}

}
