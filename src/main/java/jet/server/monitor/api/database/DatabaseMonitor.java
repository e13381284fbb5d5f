package jet.server.monitor.api.database;

import java.util.Properties;

import jet.server.monitor.api.Monitor;
import jet.server.monitor.api.MonitorService;

/**
 * Watches the connections of a report server's connection pool.
 */
public interface DatabaseMonitor extends Monitor {
	public void update();

	/**
	 * One Properties for each connection, its "id" among them.
	 */
	public Properties[] getConnectionProperties();

	public int getCurrentConnectionNums();

	public void disconnect(String id);

	public MonitorService getMonitorService();
}
