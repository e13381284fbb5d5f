package jet.server.monitor.api;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.monitor.jrmon.intf.ClusterMonitor;

/**
 * The monitor server: serves the counters of the report servers it watches and keeps its user
 * sessions.
 */
public interface MonitorServer {
	public void init(Properties props);

	public RemoteMonitorService getRemoteMonitorService(String host, int port) throws RemoteException, NotBoundException;

	public boolean isStarting(String host, int port);

	public void appendBindCounterName(String name);

	public Vector getBindCounterNames();

	public ClusterMonitor getClusterMonitor();

	public UserSessionManager getUserSessionManager();

	public void setUserSessionManager(UserSessionManager userSessionManager);
}
