/*
 * Writes messages to one shared java.util.logging logger at INFO, and exceptions at WARNING with
 * their string as text and their stack trace.
 */
package jet.server.monitor.jrmon.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The monitor server's log, over java.util.logging (logger "jet.server.monitor").
 */
public class MonitorLogger {
	private static final Logger logger = Logger.getLogger("jet.server.monitor");

	public static void log(String message) {
		logger.info(message);
	}

	public static void log(Exception e) {
		logger.log(Level.WARNING, e.toString(), e);
	}
}
