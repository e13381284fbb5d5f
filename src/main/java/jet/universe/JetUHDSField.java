package jet.universe;

/**
 * A field of a hierarchical data source.
 */
public class JetUHDSField extends JetUDBTreeNode {
	public JetUHDSField(String resourceName) {
		super(resourceName);
	}
}
