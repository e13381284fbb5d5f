package jet.server.monitor.jrmon;

import jet.server.monitor.api.Monitor;

/**
 * The lifecycle the task and user monitors of a report server's monitor service share: runs
 * between start and stop, with its refresh interval and duration (ms).
 */
public abstract class JRMonitor implements Monitor {
	private int interval = 0;
	private int duration = 0;
	private boolean started = false;

	protected JRMonitor(int interval) {
		this.interval = interval;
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

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getInterval() {
		return interval;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}
}
