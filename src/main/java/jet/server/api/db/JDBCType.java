package jet.server.api.db;

/**
 * A column's type: its java.sql.Types number and the SQL name of that type.
 */
public final class JDBCType {
	private final int dataType;

	public JDBCType(int dataType) {
		this.dataType = dataType;
	}

	public int dataType() {
		return dataType;
	}

	public String typeName() {
		return java.sql.JDBCType.valueOf(dataType).getName();
	}
}
