package jet.server.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens a new JDBC connection for each call, to the database the settings name: jrs.db.url
 * (default an embedded in-memory H2 database that lives as long as the program), jrs.db.user
 * (default sa) and jrs.db.password (default empty).
 */
public class JDBCConnector implements Connector {
	private String url = System.getProperty("jrs.db.url", "jdbc:h2:mem:jrs;DB_CLOSE_DELAY=-1");
	private String user = System.getProperty("jrs.db.user", "sa");
	private String password = System.getProperty("jrs.db.password", "");

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}
}
