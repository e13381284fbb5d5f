package jet.universe;

import java.util.Vector;

/**
 * The database part of a catalog: its connection (tables, procedures, file queries), queries
 * (JetUQuery), user and hierarchical data sources, parameters, formulas, summaries and where
 * portions. The getters give new vectors, which the caller may change without changing the
 * catalog.
 */
public class JetUDatabase {
	private JetUConnection connection = new JetUConnection();
	private Vector queries = new Vector(), dataSources = new Vector(), hierDataSources = new Vector();
	private Vector parameters = new Vector(), formulas = new Vector(), summaries = new Vector(), wherePortions = new Vector();

	/**
	 * The object named name (ignoring case) among the objects, or null.
	 */
	static JetUDBTreeNode find(Vector objects, String name) {
		for (int i = 0; i < objects.size(); i++) {
			JetUDBTreeNode o = (JetUDBTreeNode) objects.elementAt(i);
			if (o.getResourceName().equalsIgnoreCase(name))
				return o;
		}
		return null;
	}

	public JetUConnection getConnection() {
		return connection;
	}

	public void addQuery(JetUQuery query) {
		queries.addElement(query);
	}

	public Vector getQueries() {
		return (Vector) queries.clone();
	}

	public void addDataSource(JetUUserDataSource dataSource) {
		dataSources.addElement(dataSource);
	}

	public Vector getDataSources() {
		return (Vector) dataSources.clone();
	}

	public JetUUserDataSource getDataSourceByResourceName(String name) {
		return (JetUUserDataSource) find(dataSources, name);
	}

	public void addHierDataSource(JetUHierDataSource dataSource) {
		hierDataSources.addElement(dataSource);
	}

	public Vector getHierDataSources() {
		return (Vector) hierDataSources.clone();
	}

	public JetUHierDataSource getHierDataSourceByResourceName(String name) {
		return (JetUHierDataSource) find(hierDataSources, name);
	}

	public void addParameter(JetUParameter parameter) {
		parameters.addElement(parameter);
	}

	public Vector getParameters() {
		return (Vector) parameters.clone();
	}

	public void addFormula(JetUFormula formula) {
		formulas.addElement(formula);
	}

	public Vector getFormulas() {
		return (Vector) formulas.clone();
	}

	public void addSummary(JetUSummary summary) {
		summaries.addElement(summary);
	}

	public Vector getSummaries() {
		return (Vector) summaries.clone();
	}

	public void addWherePortion(JetUWherePortion wherePortion) {
		wherePortions.addElement(wherePortion);
	}

	public Vector getWherePortions() {
		return (Vector) wherePortions.clone();
	}
}
