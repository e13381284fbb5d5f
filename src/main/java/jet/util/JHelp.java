package jet.util;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Opens help topics in the browser. The help location is the setting jrs.helpLocation, a URL or
 * a directory (default "help"); topic n is the page "n.html" there.
 */
public class JHelp
{
	public static void helpLink(int topic)
	{
		String location = System.getProperty("jrs.helpLocation", "help");
		URI uri = null;
		try
		{
			String page = topic + ".html";
			uri = location.indexOf("://") > 0 ? URI.create(location + (location.endsWith("/") ? "" : "/") + page)
					: new File(location, page).getAbsoluteFile().toURI();
			Desktop.getDesktop().browse(uri);
		}
		catch (Exception e)
		{
			System.err.println("Cannot open help topic " + topic + " (" + uri + "): " + e);
		}
	}
}
