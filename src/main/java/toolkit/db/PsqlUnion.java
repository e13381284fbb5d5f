package toolkit.db;

/**
 * A query joined to the designer's query by UNION, or by UNION ALL when unionAll is set: the
 * other query's name in the catalog.
 */
public class PsqlUnion {
	private String unionQuery;
	private boolean unionAll;

	public PsqlUnion() {
	}

	public PsqlUnion(String unionQuery, boolean unionAll) {
		this.unionQuery = unionQuery;
		this.unionAll = unionAll;
	}

	public String getUnionQuery() {
		return unionQuery;
	}

	public void setUnionQuery(String unionQuery) {
		this.unionQuery = unionQuery;
	}

	public boolean isUnionAll() {
		return unionAll;
	}

	public void setUnionAll(boolean unionAll) {
		this.unionAll = unionAll;
	}
}
