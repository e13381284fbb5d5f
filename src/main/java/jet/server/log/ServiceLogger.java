package jet.server.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The report server's service log, over java.util.logging. A message with a detail level is
 * logged when that level is at most the setting jrs.logLevel (default 1); one without is
 * always logged.
 */
public class ServiceLogger
{
	private static final Logger logger = Logger.getLogger("jet.server");

	private static int level()
	{
		return Integer.getInteger("jrs.logLevel", 1).intValue();
	}

	/**
	 * Whether a message of the kind (1 event, 2 error, 3 debug) at the detail level is logged.
	 */
	public static boolean isLoggable(int kind, int detail)
	{
		return detail <= level();
	}

	public static void logError(String message)
	{
		logger.log(Level.SEVERE, message);
	}

	public static void logError(String message, int detail)
	{
		if (isLoggable(2, detail))
			logError(message);
	}

	public static void logError(Throwable t)
	{
		logger.log(Level.SEVERE, String.valueOf(t), t);
	}

	public static void logError(Exception e, int detail)
	{
		if (isLoggable(2, detail))
			logError(e);
	}

	public static void logDebug(String message, int detail)
	{
		if (isLoggable(3, detail))
			logger.log(Level.INFO, message);
	}

	/**
	 * A management action of a user in a realm that succeeded; serviceType names the service.
	 */
	public static void logManageSuccessEvent(String realm, String user, String message, int serviceType)
	{
		logger.log(Level.INFO, "[" + realm + "] " + (user == null ? "" : user + ": ") + message);
	}

	public static void logManageFailEvent(String realm, String user, String message, int serviceType)
	{
		logger.log(Level.WARNING, "[" + realm + "] " + (user == null ? "" : user + ": ") + message);
	}
}
