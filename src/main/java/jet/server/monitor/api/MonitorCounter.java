package jet.server.monitor.api;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The counts of one watched report server, published in the monitor server's RMI registry.
 */
public interface MonitorCounter extends Remote {
	/**
	 * The number of connections in the report server's connection pool.
	 */
	public int getCurrentConnectionNums() throws RemoteException;
}
