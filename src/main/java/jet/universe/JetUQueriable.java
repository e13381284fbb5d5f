package jet.universe;

import java.util.Vector;

/**
 * A catalog object that reports take rows from (a table, a procedure, a file query, a data source
 * or a query), with its fields.
 */
public class JetUQueriable extends JetUDBTreeNode {
	private Vector fields = new Vector();

	public JetUQueriable(String resourceName) {
		super(resourceName);
	}

	public void addField(JetUDBTreeNode field) {
		fields.addElement(field);
	}

	public Vector getFields() {
		return (Vector) fields.clone();
	}
}
