package jet.server.api.exception;

/**
 * Thrown when a realm's resource tree cannot be written to its file.
 */
public class ResourceInfoException extends Exception
{
	public ResourceInfoException(String message)
	{
		super(message);
	}
}
