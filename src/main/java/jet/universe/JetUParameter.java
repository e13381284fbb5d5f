package jet.universe;

/**
 * A parameter of the catalog, which formulas and where portions refer to.
 */
public class JetUParameter extends JetUDBTreeNode {
	public JetUParameter(String resourceName) {
		super(resourceName);
	}
}
