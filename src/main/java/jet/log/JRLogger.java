/*
 * Wraps one java.util.logging Logger and maps errors to the SEVERE level, for both the check and
 * the log call.
 */
package jet.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A thin logger over java.util.logging.
 */
public class JRLogger
{
	private Logger logger;

	private JRLogger(Logger logger)
	{
		this.logger = logger;
	}

	/**
	 * Each call builds a new wrapper, while Logger.getLogger gives back the same logger for the
	 * same name.
	 */
	public static JRLogger getLogger(String name)
	{
		return new JRLogger(Logger.getLogger(name));
	}

	public boolean isErrorEnabled()
	{
		return logger.isLoggable(Level.SEVERE);
	}

	public void error(String message, Throwable t)
	{
		logger.log(Level.SEVERE, message, t);
	}
}
