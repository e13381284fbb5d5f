/*
 * Polls on a fixed period for one JRDatabaseMonitor: each pass sleeps, asks the monitor server
 * whether the service's host and port are up, and then either refreshes the monitor or calls its
 * stop, which raises the stop flag of the monitor's current thread.
 */
package jet.server.monitor.jrmon.database;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.jrmon.JRMonitorService;

class DatabaseMonitorThread extends Thread {
	DatabaseMonitor monitor = null;
	MonitorService service = null;
	int interval = 10000;
	/**
	 * Volatile so that a stopRun call from another thread is seen at the next loop check.
	 */
	volatile boolean stopped = false;

	DatabaseMonitorThread(DatabaseMonitor m) {
		this.monitor = m;
		this.interval = m.getInterval();
		this.service = ((JRDatabaseMonitor) this.monitor).getMonitorService();
	}

	public void stopRun() {
		stopped = true;
	}

	public void run() {
		while (!stopped) {
			try {
				Thread.sleep(this.interval);
			} catch (InterruptedException iexc) {
				iexc.printStackTrace();
				return;
			}

			boolean isRunning = ((JRMonitorService) this.service).getJRMonitorServer().isStarting(
					this.service.getHost(), this.service.getPort());
			if (isRunning) {
				this.monitor.update();
			} else {
				monitor.stop();
			}
		}
	}
}
