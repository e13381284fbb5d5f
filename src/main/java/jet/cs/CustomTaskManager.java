package jet.cs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The display names of the task classes, from the shipped table resource/CustomTask.properties
 * (class name = display name).
 */
public class CustomTaskManager {

	private static Properties names;

	private CustomTaskManager() {
	}

	/**
	 * The display name of a task class; null when the table lacks it.
	 */
	public static synchronized String getDisplayName(String taskClass) throws IOException {
		if (names == null) {
			Properties p = new Properties();
			InputStream in = CustomTaskManager.class.getResourceAsStream("/resource/CustomTask.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
			names = p;
		}
		return names.getProperty(taskClass);
	}
}
