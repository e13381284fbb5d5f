package jet.universe;

import java.util.Vector;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlTable;

/**
 * A query of a catalog: the name it is known by (its resource name) and its designed query,
 * whose tables are the catalog's queriables under their resource names and whose columns map to
 * the catalog's fields by their resource names.
 */
public class JetUQuery extends JetUQueriable {
	private PsqlQuery query;

	public JetUQuery(String resourceName, PsqlQuery query) {
		super(resourceName);
		this.query = query;
	}

	public PsqlQuery getPsqlQuery() {
		return query;
	}

	/**
	 * Maps the query's columns (of its tables, and selected) that map to the field oldName to
	 * newName.
	 */
	public void replaceFldName(String oldName, String newName) {
		Vector columns = (Vector) query.getSelColsVector().clone();
		Vector tables = query.getPsqlTablesVector();
		for (int i = 0; i < tables.size(); i++)
			columns.addAll(((PsqlTable) tables.elementAt(i)).getColumns());
		for (int i = 0; i < columns.size(); i++) {
			PsqlColumn c = (PsqlColumn) columns.elementAt(i);
			if (oldName.equalsIgnoreCase(c.getMappingName()))
				c.setMappingName(newName);
		}
	}

	/**
	 * Renames the query's tables named oldName to newName.
	 */
	public void replaceTabName(String oldName, String newName) {
		Vector tables = query.getPsqlTablesVector();
		for (int i = 0; i < tables.size(); i++) {
			PsqlTable t = (PsqlTable) tables.elementAt(i);
			if (oldName.equalsIgnoreCase(t.getName()))
				t.setName(newName);
		}
	}
}
