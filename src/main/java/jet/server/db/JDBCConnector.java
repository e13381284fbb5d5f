package jet.server.db;

import java.sql.Connection;
import java.sql.SQLException;

import toolkit.db.version2.ConnectionPoolService;

/**
 * Draws each connection from the report server's connection pool, which opens them to the
 * database the settings name: jrs.db.url (default an embedded in-memory H2 database that lives
 * as long as the program), jrs.db.user (default sa) and jrs.db.password (default empty).
 * Closing the connection gives it back to the pool.
 */
public class JDBCConnector implements Connector {
	public Connection getConnection() throws SQLException {
		return new ConnectionPoolService().getConnection();
	}
}
