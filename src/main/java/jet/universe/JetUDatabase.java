package jet.universe;

import java.util.Vector;

/**
 * The database part of a catalog: its queries (JetUQuery).
 */
public class JetUDatabase {
	private Vector queries = new Vector();

	public void addQuery(JetUQuery query) {
		queries.addElement(query);
	}

	/**
	 * A new vector of the queries, which the caller may change without changing the catalog.
	 */
	public Vector getQueries() {
		return (Vector) queries.clone();
	}
}
