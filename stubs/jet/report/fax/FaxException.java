package jet.report.fax;

/**
 * Stand-in for the fax engine's error: a fax job that could not be sent.
 */
public class FaxException extends Exception {

	public FaxException(String message) {
		super(message);
	}
}
