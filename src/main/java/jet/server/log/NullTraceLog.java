package jet.server.log;

/**
 * A trace log that drops what it is given.
 */
public class NullTraceLog implements TraceLog
{
	public void println(String message)
	{
	}
}
