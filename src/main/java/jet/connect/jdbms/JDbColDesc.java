package jet.connect.jdbms;

/**
 * Describes one column of a table file. The table header keeps it as the text getDescription
 * returns, which JDbTableDesc.append parses back.
 */
public class JDbColDesc {
	private String colName;
	private int sqlType;
	private int precision;
	private int scale;
	private int nullable;
	private int flag;
	private String tableName;

	/**
	 * nullable is 1 for a column that may be left empty, else 0 (JDbTableDesc's callers pass it
	 * as numScale).
	 */
	public JDbColDesc(String colName, int sqlType, int precision, int scale, int nullable, String tableName) {
		this.colName = colName;
		this.sqlType = sqlType;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.tableName = tableName;
	}

	/**
	 * flag is stored as 1 for true and 0 for false.
	 */
	public JDbColDesc(String colName, int sqlType, int precision, int scale, int nullable, boolean flag, String tableName) {
		this(colName, sqlType, precision, scale, nullable, tableName);
		this.flag = flag ? 1 : 0;
	}

	public String getColName() {
		return colName;
	}

	public int getSqlType() {
		return sqlType;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getDescription() {
		return "colName:" + colName + "/sqlType:" + sqlType + "/precision:" + precision + "/scale:" + scale
				+ "/nullable:" + nullable + "/flag:" + flag;
	}

	/**
	 * Whether the other column holds values of the same type: SQL type, precision and scale.
	 */
	public boolean typeEquals(JDbColDesc other) {
		return sqlType == other.sqlType && precision == other.precision && scale == other.scale;
	}
}
