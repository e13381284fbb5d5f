package jet.server.db.core;

import java.sql.SQLException;

import jet.server.api.db.Field;
import jet.server.api.db.Table;

/**
 * Hands out ids for a table's key field.
 */
public interface IDGenerator {
	/**
	 * The next id of the table's key field; it is taken by this call.
	 */
	int getID(Table table, Field keyField) throws SQLException;

	/**
	 * Moves the key field on to id, so the next getID gives id + 1.
	 */
	void setID(Table table, Field keyField, int id) throws SQLException;
}
