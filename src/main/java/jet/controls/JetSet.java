package jet.controls;

import java.util.Vector;

/**
 * A record of named properties (each registers itself here when it is made) with child records.
 */
public class JetSet {

	private final Vector properties = new Vector();
	private final Vector children = new Vector();

	void addProperty(JetProperty property) {
		properties.addElement(property);
	}

	public void addChild(JetSet child) {
		children.addElement(child);
	}

	public Vector getChildren() {
		return children;
	}
}
