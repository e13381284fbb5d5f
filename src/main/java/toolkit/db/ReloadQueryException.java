package toolkit.db;

/**
 * A parsed statement names a table or column the query cannot place.
 */
public class ReloadQueryException extends Exception {
	public ReloadQueryException(String msg) {
		super(msg);
	}
}
