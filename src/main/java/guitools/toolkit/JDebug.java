package guitools.toolkit;

import java.util.logging.Logger;

/**
 * Debug traces, logged at level FINE of the logger "guitools".
 */
public class JDebug
{
	public static void INFO(String message)
	{
		Logger.getLogger("guitools").fine(message);
	}
}
