package jet.universe;

/**
 * A catalog. The program that opens one makes it the current catalog, which the tools working
 * on its queries look up.
 */
public class JetUUniverse {
	private static JetUUniverse current;
	private JetUDatabase database = new JetUDatabase();

	/**
	 * The catalog open in this program, or null.
	 */
	public static JetUUniverse GetCurrentUniverse() {
		return current;
	}

	public static void SetCurrentUniverse(JetUUniverse universe) {
		current = universe;
	}

	public JetUDatabase getDatabase() {
		return database;
	}
}
