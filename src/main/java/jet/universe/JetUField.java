package jet.universe;

/**
 * A field (column) of a table, procedure, file query or user data source.
 */
public class JetUField extends JetUDBTreeNode {
	public JetUField(String resourceName) {
		super(resourceName);
	}
}
