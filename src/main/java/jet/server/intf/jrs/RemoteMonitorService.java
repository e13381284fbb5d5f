package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * What a report server shows its monitor: the connections of its connection pool.
 */
public interface RemoteMonitorService extends Remote {
	/** The name the report server binds it under in its RMI registry. */
	public static final String NAME = "remoteMonitorService";

	/**
	 * One Properties for each connection of the pool, its "id" among them.
	 */
	public Properties[] getConnectionProperties() throws RemoteException;

	/**
	 * Closes the connection of the id and drops it from the pool.
	 */
	public void disconnect(String id) throws RemoteException;
}
