package jet.server.api.exception;

/**
 * Thrown when a path names no node of the resource tree.
 */
public class UnknownResource extends Exception
{
	public UnknownResource(String message)
	{
		super(message);
	}
}
