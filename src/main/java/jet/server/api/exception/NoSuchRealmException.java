package jet.server.api.exception;

/**
 * Thrown when a realm has no resource tree.
 */
public class NoSuchRealmException extends Exception
{
	public NoSuchRealmException(String message)
	{
		super(message);
	}
}
