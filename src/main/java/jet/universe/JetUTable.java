package jet.universe;

/**
 * A table of the catalog's connection; queries refer to it by its resource name.
 */
public class JetUTable extends JetUQueriable {
	public JetUTable(String resourceName) {
		super(resourceName);
	}
}
