package jet.server.api.admin;

/**
 * Administration of the report server's connection pool: list its connections, close one.
 */
public interface ConnectionPoolManager {
	ConnectionInformation[] getConnections();

	void disconnect(ConnectionInformation conn);
}
