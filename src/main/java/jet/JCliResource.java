package jet;

/**
 * The messages of the client side of the report server (API utilities, HTTP login).
 */
public class JCliResource extends Resource
{
	public static String getMessage(String key)
	{
		return Resource.getMessage(key, "resource/JCliMessage");
	}
}
