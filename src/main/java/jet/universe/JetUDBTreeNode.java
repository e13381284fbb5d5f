package jet.universe;

/**
 * An object of a catalog under its resource name, the name that reports and the catalog's other
 * objects (formulas, where portions, queries) refer to it by.
 */
public class JetUDBTreeNode {
	private String resourceName;

	public JetUDBTreeNode(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
}
