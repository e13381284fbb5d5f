package jet.server.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Gives the database adapter its connections; the adapter closes each one when done.
 */
public interface Connector {
	Connection getConnection() throws SQLException;
}
