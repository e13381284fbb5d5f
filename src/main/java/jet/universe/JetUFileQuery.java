package jet.universe;

/**
 * A query on a file, held by the catalog's connection.
 */
public class JetUFileQuery extends JetUQueriable {
	public JetUFileQuery(String resourceName) {
		super(resourceName);
	}
}
