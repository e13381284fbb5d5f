package jet.server.api.db;

/**
 * A column: its name, the name it is shown under, its JDBC type and its size.
 */
public interface Field extends DBObject {
	String getDispName();

	JDBCType getJDBCType();

	int getSize();

	/**
	 * A copy that can be renamed and resized without changing this field.
	 */
	Field createClone();

	/**
	 * An empty value of this field, named after it.
	 */
	FieldValue createFieldValue();
}
