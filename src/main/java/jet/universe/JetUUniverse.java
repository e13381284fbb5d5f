package jet.universe;

import java.util.Vector;

/**
 * A catalog. The program that opens one makes it the current catalog, which the tools working
 * on its queries look up. Its objects share one name space: no two have the same resource name,
 * ignoring case.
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

	/**
	 * The tables, procedures, file queries, user and hierarchical data sources and queries.
	 */
	private Vector getQueriables() {
		JetUConnection c = database.getConnection();
		Vector v = c.getTables();
		v.addAll(c.getProcedures());
		v.addAll(c.getFileQueries());
		v.addAll(database.getDataSources());
		v.addAll(database.getHierDataSources());
		v.addAll(database.getQueries());
		return v;
	}

	/**
	 * The queriable named name, or null.
	 */
	public JetUQueriable GetQueryByResourceName(String name) {
		return (JetUQueriable) JetUDatabase.find(getQueriables(), name);
	}

	/**
	 * The object named name, or null: a queriable, a field of one, a parameter, a formula, a
	 * summary or a where portion.
	 */
	public JetUDBTreeNode getResourceByName(String name) {
		Vector queriables = getQueriables(), v = new Vector(queriables);
		for (int i = 0; i < queriables.size(); i++)
			v.addAll(((JetUQueriable) queriables.elementAt(i)).getFields());
		v.addAll(database.getParameters());
		v.addAll(database.getFormulas());
		v.addAll(database.getSummaries());
		v.addAll(database.getWherePortions());
		return JetUDatabase.find(v, name);
	}
}
