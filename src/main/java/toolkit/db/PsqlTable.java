package toolkit.db;

import java.util.Vector;

/**
 * A table of the query: qualifier (catalog), owner (schema), name, correlation name and its
 * columns (PsqlColumn), which the caller fills from the database.
 */
public class PsqlTable {
	private String qualifier, owner, name, correlationName = null;
	private Vector columns = new Vector();

	public PsqlTable(String qualifier, String owner, String name) {
		this.qualifier = qualifier;
		this.owner = owner;
		this.name = name;
	}

	public String getQualifier() {
		return qualifier;
	}

	public String getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String s) {
		name = s;
	}

	public Vector getColumns() {
		return columns;
	}

	public void setCorrelationName(String s) {
		correlationName = s;
	}

	/**
	 * The name other parts of the statement refer to the table by: the correlation name when
	 * there is one, else the name.
	 */
	public String getNameCorr() {
		if (correlationName != null && correlationName.trim().length() > 0)
			return correlationName;
		return name;
	}

	/**
	 * The name shown to the user: owner.name, followed by the correlation name when there is one.
	 */
	public String getShowName() {
		String s = name;
		if (owner != null && owner.trim().length() > 0)
			s = owner.trim() + "." + s;
		if (correlationName != null && correlationName.trim().length() > 0)
			s += " " + correlationName;
		return s;
	}

	/**
	 * The column with exactly this name, or null.
	 */
	public PsqlColumn getColumn(String colName) {
		for (int i = 0; i < columns.size(); i++) {
			PsqlColumn c = (PsqlColumn) columns.elementAt(i);
			if (c.getName().equals(colName))
				return c;
		}
		return null;
	}
}
