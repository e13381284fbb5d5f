/*
 * Declares the watcher of one report server, known by its host and RMI port, with a task, a user
 * and a database monitor. Starting, stopping and restarting act on the monitor a type code picks,
 * or on all of them at once. Event subscriptions are made per topic, and defaults for interval and
 * duration go with the monitors.
 */
package jet.server.monitor.api;

import jet.server.event.Subscriber;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.jrmon.intf.ClusterMonitor;

/**
 * Watches one report server (host and RMI port) with a task, a user and a database monitor.
 */
public interface MonitorService {
	public String getHost();

	public int getPort();

	public RemoteMonitorService getRemoteMonitorService();

	public ClusterMonitor getClusterMonitor();

	public TaskMonitor getTaskMonitor();

	public UserMonitor getUserMonitor();

	public DatabaseMonitor getDatabaseMonitor();

	public void startAll();

	public void stopAll();

	public boolean isStoped();

	public boolean hasMonitorStarted();

	public void start(int type);

	/**
	 * Like start(type), but with the refresh interval given, in ms as Monitor counts it.
	 */
	public void start(int type, int interval);

	public void stop(int type);

	public void restart(int type);

	public Subscriber createSubscriber(String topic);

	public void createSubscribers(String topic, int selectorType, int eventId);

	public void createSubscribers(String topic, int eventId);

	public int getDefaultInterval();

	public void setDefaultInterval(int defaultInterval);

	public int getDefaultDuration();

	public void setDefaultDuration(int duration);
}
