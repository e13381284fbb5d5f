package jet.server.api.http;

/**
 * A client failed to log in too many times.
 */
public class TooManyTimesException extends Exception {
	public TooManyTimesException(String message) {
		super(message);
	}
}
