package jet.universe;

import toolkit.db.PsqlQuery;

/**
 * A query of a catalog: the name it is known by (its resource name) and its designed query.
 */
public class JetUQuery {
	private String resourceName;
	private PsqlQuery query;

	public JetUQuery(String resourceName, PsqlQuery query) {
		this.resourceName = resourceName;
		this.query = query;
	}

	public String getResourceName() {
		return resourceName;
	}

	public PsqlQuery getPsqlQuery() {
		return query;
	}
}
