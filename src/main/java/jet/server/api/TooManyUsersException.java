package jet.server.api;

/**
 * The report server has as many users as it may serve.
 */
public class TooManyUsersException extends Exception {
	public TooManyUsersException(String message) {
		super(message);
	}
}
