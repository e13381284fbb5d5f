package jet.universe;

/**
 * A hierarchical data source; its fields are JetUHDSFields.
 */
public class JetUHierDataSource extends JetUQueriable {
	public JetUHierDataSource(String resourceName) {
		super(resourceName);
	}
}
