package jet.server.log;

/**
 * Receives trace messages, such as the error messages of the API implementations.
 */
public interface TraceLog
{
	public void println(String message);
}
