package jet.universe.psql;

import jet.universe.JetUDatabase;

import toolkit.db.PsqlQuery;

/**
 * A designed query of a catalog, under its mapping name in the catalog's database.
 */
public class RptPsqlQuery extends PsqlQuery {
	private JetUDatabase database;

	public RptPsqlQuery(JetUDatabase database, String mappingName) {
		this.database = database;
		this.mappingName = mappingName;
	}

	public JetUDatabase getDatabase() {
		return database;
	}
}
