package jet.server.monitor.jrmon.user;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.user.UserMonitor;

/**
 * The user monitor of a report server's monitor service: runs between start and stop, with its
 * refresh interval and duration (ms).
 */
public class JRUserMonitor implements UserMonitor {
	private int interval = 0;
	private int duration = 0;
	private boolean started = false;

	public JRUserMonitor(MonitorService jS, int i) {
		this.interval = i;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void restart() {
		stop();
		start();
	}

	public boolean isStarted() {
		return started;
	}

	public void setInterval(int i) {
		interval = i;
	}

	public int getInterval() {
		return interval;
	}

	public void setDuration(int i) {
		duration = i;
	}

	public int getDuration() {
		return duration;
	}
}
