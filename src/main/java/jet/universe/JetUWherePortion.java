package jet.universe;

/**
 * A named condition that queries can use; its text refers to fields and parameters as @name.
 */
public class JetUWherePortion extends JetUDBTreeNode {
	private String condition;

	public JetUWherePortion(String resourceName, String condition) {
		super(resourceName);
		this.condition = condition;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
