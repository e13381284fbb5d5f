package jet.server.api.db;

/**
 * A table: its name and the fields it is created from.
 */
public class Table implements DBObject {
	private final String name;
	private final Field[] fields;

	public Table(String name, Field[] fields) {
		this.name = name;
		this.fields = fields;
	}

	public String getName() {
		return name;
	}

	public Field[] getFields() {
		return fields;
	}
}
