package toolkit.db;

/**
 * A column of a query designer table: its table, name, SQL type (java.sql.Types) and the name
 * the catalog maps it to.
 */
public class PsqlColumn {
	private PsqlTable table;
	private String name;
	private int type;
	private String mappingName;
	private boolean showMappingName = false;

	/**
	 * The arguments follow a JDBC column description: table, name, SQL type, type name, size,
	 * buffer length, decimal digits, radix and nullability; the last is the mapping name ("" for
	 * none). Type name, sizes, radix and nullability are not kept.
	 */
	public PsqlColumn(PsqlTable table, String name, int type, String typeName, int size, int bufferLength,
		int decimalDigits, int radix, int nullable, String mappingName) {
		this.table = table;
		this.name = name;
		this.type = type;
		this.mappingName = mappingName;
	}

	public PsqlTable getPsqlTable() {
		return table;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getMappingName() {
		return mappingName;
	}

	public void setMappingName(String s) {
		mappingName = s;
	}

	public void setShowMappingName(boolean b) {
		showMappingName = b;
	}

	/**
	 * The mapping name while mapping names are shown and one exists, else the name.
	 */
	public String getShowName() {
		if (showMappingName && mappingName != null && mappingName.length() > 0)
			return mappingName;
		return name;
	}
}
