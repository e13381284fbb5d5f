package jet.server.api.exception;

/**
 * Thrown when a MIME type is not in the MIME table.
 */
public class UnknownMIMEType extends Exception
{
	public UnknownMIMEType(String message)
	{
		super(message);
	}
}
