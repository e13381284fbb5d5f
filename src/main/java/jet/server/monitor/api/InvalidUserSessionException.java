package jet.server.monitor.api;

/**
 * A monitor user session that is no longer valid, or a login refused.
 */
public class InvalidUserSessionException extends Exception {
	public InvalidUserSessionException(String message) {
		super(message);
	}
}
