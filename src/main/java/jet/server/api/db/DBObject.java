package jet.server.api.db;

/**
 * A named database object: a table or a column.
 */
public interface DBObject {
	String getName();
}
