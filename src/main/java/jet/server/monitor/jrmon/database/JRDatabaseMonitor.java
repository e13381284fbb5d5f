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

	private Properties[] connections = new Properties[0];

	public void setDuration(int i) {
		duration = i;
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

	public JRDatabaseMonitor(MonitorService jS) {
		this(jS, jS.getDefaultInterval());
	}

	public JRDatabaseMonitor(MonitorService jS, int i) {
		this();
		this.monitorService = jS;
		this.interval = i;
	}

	public void disconnect(String i) {
		try {
			RemoteMonitorService rms = ((JRMonitorService) this.monitorService).getRemoteMonitorService();
			if (rms != null)
				rms.disconnect(i);
		} catch (RemoteException exc) {

		}

		if (this.connections.length > 0) {
			Properties[] l = new Properties[this.connections.length - 1];

			int ind = -1;

			for (int n = 0; n < this.connections.length; n++)
				if (this.connections[n].getProperty("id").equals(i)) {
					ind = n;

					break;
				}

			if (ind < 0)
				return;

			for (int n = 0; n < l.length; n++)
				if (n < ind)
					l[n] = this.connections[n];
				else
					l[n] = this.connections[n + 1];

			this.connections = l;
		} else
			return;
	}

	public void update() {
	}

	public void setInterval(int i) {
		this.interval = i;
	}

	public int getInterval() {
		return this.interval;
	}

	public int getCurrentConnectionNums() {
		Properties[] props = getConnectionProperties();
		return props.length;
	}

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
