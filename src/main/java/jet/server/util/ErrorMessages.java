package jet.server.util;

import java.io.IOException;

import jet.server.log.Log;

/**
 * Reports errors through the error trace log.
 */
public class ErrorMessages
{
	public static void error(String message, IOException e)
	{
		Log.getErrorLog().println(message + e);
	}
}
