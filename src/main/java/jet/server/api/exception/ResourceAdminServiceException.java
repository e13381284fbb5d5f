package jet.server.api.exception;

/**
 * Thrown when the resource administration refuses a change; the message says why.
 */
public class ResourceAdminServiceException extends Exception
{
	public ResourceAdminServiceException(String message)
	{
		super(message);
	}
}
