/*
 * Tracks the database connections reported by the remote monitor service and drives a
 * DatabaseMonitorThread for periodic checks. start creates and launches a new thread, stop and
 * restart end the current one through its stop flag, and that thread calls back into update or
 * stop. Connection data is fetched over RMI on demand and cached in the connections array, which
 * disconnect also trims locally.
 */
package jet.server.monitor.jrmon.database;

import java.rmi.RemoteException;
import java.util.Properties;

import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.jrmon.JRMonitorService;

public class JRDatabaseMonitor implements DatabaseMonitor {
	private int interval = 0;
	private int duration = 0;

	private boolean started = false;

	private DatabaseMonitorThread thread = null;
	private MonitorService monitorService = null;

	/**
	 * The last connection list seen; it starts empty and is replaced on each
	 * getConnectionProperties call.
	 */
	private Properties[] connections = new Properties[0];

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void stop() {
		thread.stopRun();
		started = false;
	}

	public JRDatabaseMonitor() {
	}

	public boolean isStarted() {
		return started;
	}

	public JRDatabaseMonitor(MonitorService service) {
		this(service, service.getDefaultInterval());
	}

	public JRDatabaseMonitor(MonitorService service, int interval) {
		this();
		this.monitorService = service;
		this.interval = interval;
	}

	public void disconnect(String id) {
		try {
			RemoteMonitorService rms = ((JRMonitorService) this.monitorService).getRemoteMonitorService();
			if (rms != null)
				rms.disconnect(id);
		} catch (RemoteException exc) {

		}

		if (this.connections.length > 0) {
			// Builds a copy one shorter that skips the first entry whose id matches; for ids a, b,
			// c and id b, ind is 1 and the result is a, c.
			Properties[] remaining = new Properties[this.connections.length - 1];

			int ind = -1;

			for (int n = 0; n < this.connections.length; n++)
				if (this.connections[n].getProperty("id").equals(id)) {
					ind = n;

					break;
				}

			if (ind < 0)
				return;

			for (int n = 0; n < remaining.length; n++)
				if (n < ind)
					remaining[n] = this.connections[n];
				else
					remaining[n] = this.connections[n + 1];

			this.connections = remaining;
		} else
			return;
	}

	public void update() {
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getInterval() {
		return this.interval;
	}

	public int getCurrentConnectionNums() {
		return getConnectionProperties().length;
	}

	/**
	 * The thread reads the interval when it is constructed, so a later setInterval takes effect
	 * only after restart.
	 */
	public void start() {
		this.thread = new DatabaseMonitorThread(this);
		this.thread.start();
		started = true;
	}

	public void restart() {
		this.thread.stopRun();
		start();
	}

	public MonitorService getMonitorService() {
		return this.monitorService;
	}

	public Properties[] getConnectionProperties() {
		Properties[] props = new Properties[0];
		try {
			RemoteMonitorService rms = ((JRMonitorService) this.monitorService).getRemoteMonitorService();
			if (rms != null)
				props = rms.getConnectionProperties();
		} catch (RemoteException exc) {

		}

		// The cache is reused only when the remote call returns null; with no remote service or a
		// RemoteException, the empty array replaces it.
		if (props != null)
			connections = props;
		else
			props = this.connections;

		return props;
	}

	public int getDuration() {
		return duration;
	}
}
