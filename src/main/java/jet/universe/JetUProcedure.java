package jet.universe;

/**
 * A stored procedure of the catalog's connection, with the fields of its result.
 */
public class JetUProcedure extends JetUQueriable {
	public JetUProcedure(String resourceName) {
		super(resourceName);
	}
}
