package jet.server.db.core;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;

/**
 * A column. A recordset clones the fields it is given and renames and resizes the clones after
 * the columns of its result.
 */
public class FieldImpl implements Field {
	private String name;
	private String dispName;
	private JDBCType type;
	private int size;

	/**
	 * The size is the length of a character or binary type, or the precision of a decimal one;
	 * other types take 0.
	 */
	public FieldImpl(String name, String dispName, int jdbcType, int size) {
		this.name = name;
		this.dispName = dispName;
		this.type = new JDBCType(jdbcType);
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public void setFieldName(String name) {
		this.name = name;
	}

	public String getDispName() {
		return dispName;
	}

	public JDBCType getJDBCType() {
		return type;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public Field createClone() {
		return new FieldImpl(name, dispName, type.dataType(), size);
	}

	public FieldValue createFieldValue() {
		return new FieldValue(this);
	}
}
