/*
 * Keeps a catalog connection's tables, procedures and file queries in three vectors in the order
 * they were added. The adders append without checking for duplicate names. The getters return
 * shallow copies, so callers may change the lists but share the objects. Name lookups go through
 * JetUDatabase.find.
 */
package jet.universe;

import java.util.Vector;

/**
 * The database connection of a catalog, with the tables, procedures and file queries it offers.
 */
public class JetUConnection {
	private Vector tables = new Vector(), procedures = new Vector(), fileQueries = new Vector();

	public void addTable(JetUTable table) {
		tables.addElement(table);
	}

	public Vector getTables() {
		return (Vector) tables.clone();
	}

	public void addProcedure(JetUProcedure procedure) {
		procedures.addElement(procedure);
	}

	public Vector getProcedures() {
		return (Vector) procedures.clone();
	}

	public JetUProcedure getProcedureByResourceName(String name) {
		// Matches ignoring case, and the first one added wins among duplicates; gives null when
		// none matches.
		return (JetUProcedure) JetUDatabase.find(procedures, name);
	}

	public void addFileQuery(JetUFileQuery fileQuery) {
		fileQueries.addElement(fileQuery);
	}

	public Vector getFileQueries() {
		return (Vector) fileQueries.clone();
	}

	public JetUFileQuery GetFileQueryByResourceName(String name) {
		return (JetUFileQuery) JetUDatabase.find(fileQueries, name);
	}
}
