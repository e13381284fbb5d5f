package jet.universe;

/**
 * A data source whose rows a user class gives.
 */
public class JetUUserDataSource extends JetUQueriable {
	public JetUUserDataSource(String resourceName) {
		super(resourceName);
	}
}
