package jet.server.monitor.jrmon;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.registry.Registry;
import java.util.Properties;

import jet.server.monitor.jrmon.log.MonitorLogger;

/**
 * The monitor server's settings. Its RMI registry is at the port of the setting jrs.rmiPort
 * (default 1099), where RemoteObjectFactory.register binds; its host name is the setting jrm.host
 * (default 127.0.0.1). The rest come from a properties file, the one the setting jrm.settings
 * names, else monitor.properties beside the classes: refreshInterval (ms), maxNumberSaveReport,
 * maxTimeSaveReport (minutes), reportServers (host:port, ...) and the monitor's users,
 * user.ID=password and admin.ID=true for an administrator, one table for every realm.
 */
public class MonitorEnv
{
	public static int rmiPort = Integer.getInteger("jrs.rmiPort", Registry.REGISTRY_PORT).intValue();

	private static Properties settings;
	private static int defaultRefreshInterval;
	private static int maxNumberSaveReport;
	private static int maxTimeSaveReport;

	static
	{
		String file = System.getProperty("jrm.settings");
		Properties props = new Properties();
		try (InputStream in = file != null ? new FileInputStream(file) : MonitorEnv.class.getResourceAsStream("/monitor.properties"))
		{
			props.load(in);
		} catch (IOException e)
		{
			MonitorLogger.log(e);
		}
		init(props);
	}

	/**
	 * Takes the settings; a value missing has its default.
	 */
	public static void init(Properties props)
	{
		settings = props;
		defaultRefreshInterval = Integer.parseInt(props.getProperty("refreshInterval", "10000"));
		maxNumberSaveReport = Integer.parseInt(props.getProperty("maxNumberSaveReport", "10"));
		maxTimeSaveReport = Integer.parseInt(props.getProperty("maxTimeSaveReport", "30"));
	}

	public static Properties getSettings()
	{
		return settings;
	}

	public static String getMonitorServerHostName()
	{
		return System.getProperty("jrm.host", "127.0.0.1");
	}

	public static int getDefaultRefreshInterval()
	{
		return defaultRefreshInterval;
	}

	public static void setDefaultRefreshInterval(int interval)
	{
		defaultRefreshInterval = interval;
	}

	public static int getMaxNumberSaveReport()
	{
		return maxNumberSaveReport;
	}

	public static void setMaxNumberSaveReport(int number)
	{
		maxNumberSaveReport = number;
	}

	public static int getMaxTimeSaveReport()
	{
		return maxTimeSaveReport;
	}

	public static void setMaxTimeSaveReport(int minutes)
	{
		maxTimeSaveReport = minutes;
	}

	/**
	 * The monitor user's password, or null for an unknown user.
	 */
	public static String getPassword(String realm, String user)
	{
		return settings.getProperty("user." + user);
	}

	/**
	 * Whether the user is a monitor administrator with that password.
	 */
	public static boolean isAdminUser(String realm, String user, String password)
	{
		return password != null && password.equals(getPassword(realm, user))
				&& "true".equals(settings.getProperty("admin." + user));
	}
}
