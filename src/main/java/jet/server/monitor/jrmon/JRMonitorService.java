package jet.server.monitor.jrmon;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.event.Selector;
import jet.server.event.SelectorImpl;
import jet.server.event.Subscriber;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.monitor.api.Monitor;
import jet.server.monitor.api.MonitorCounter;
import jet.server.monitor.api.MonitorServer;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.event.EventSubscriber;
import jet.server.monitor.event.EventType;
import jet.server.monitor.event.MonitorEventHandler;
import jet.server.monitor.jrmon.database.JRDatabaseMonitor;
import jet.server.monitor.jrmon.intf.ClusterMonitor;
import jet.server.monitor.jrmon.log.MonitorLogger;
import jet.server.monitor.jrmon.task.JRTaskMonitor;
import jet.server.monitor.jrmon.user.JRUserMonitor;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The JRMonitorService class starts, restarts, stops Monitors
 */
public class JRMonitorService implements MonitorService, EventType
{

	/**
	 * Codes 1 to 3 index monitorNames; start, stop and restart expect a value in that range.
	 */
	public final static int TASK_MONITOR = 1;
	public final static int USER_MONITOR = 2;
	public final static int DATABASE_MONITOR = 3;
	public final static int ALL_MONITOR = 4;
	public final static int NO_MONITOR = 0;

	/**
	 * Entry 0 is a placeholder so the type codes index the array directly; startAll and stopAll
	 * loop from 1 to skip it.
	 */
	private final static String[] monitorNames =
	{ "", "monitor.task", "monitor.user", "monitor.database", };
	/**
	 * Minutes to milliseconds, e.g. 30 becomes 1,800,000. Computed once when the class loads and
	 * overflows int above 35,791 minutes.
	 */
	private static int defaultDuration = MonitorEnv.getMaxTimeSaveReport() * 60 * 1000;
	/**
	 * Static, so setDefaultInterval on any instance changes the value for every service.
	 */
	private static int defaultInterval = MonitorEnv.getDefaultRefreshInterval();

	private MonitorServer monitorServer = null;
	private String host = null;
	private int port = 0;
	private Hashtable monitors = null;
	private RemoteMonitorService remoteMonitorService = null;
	private MonitorCounter monitorCounter = null;
	private boolean stopped = true;

	/**
	 * Constructor of the JRMonitorService class
	 * 
	 * @param monitorServer -
	 *            the Monitor Server's instance
	 * @param host -
	 *            the host of the Report Server which will be monitored
	 * @param port -
	 *            the port of the Report Server which will be monitored
	 */
	public JRMonitorService(MonitorServer monitorServer, String host, int port)
	{
		this.monitorServer = monitorServer;
		this.host = host;
		this.port = port;
		monitors = new Hashtable();
		try
		{
			// A failure is only logged and construction continues.
			monitorCounter = new JRMonitorCounter(this);
		} catch (Exception e)
		{
			MonitorLogger.log("Can't create Monitor Counter's instance!");
		}

		// Same key as the registration below, prefixed with the monitor server host and RMI port.
		// For host "srv" and port 8888 the key is "MonitorCounter_srv_8888". The name is appended
		// even if registration fails.
		String bindName = "//" + MonitorEnv.getMonitorServerHostName() + ":"
				+ MonitorEnv.rmiPort + "/" + "MonitorCounter" + "_"
				+ host + "_" + port;
		try
		{
			RemoteObjectFactory.register("MonitorCounter" + "_" + host
					+ "_" + port, monitorCounter);
		} catch (Exception e)
		{
			MonitorLogger.log(e);
		}
		((JRMonitorServer) monitorServer).appendBindCounterName(bindName);
	}

	/**
	 * Returns true if monitors are stopped
	 */
	public boolean isStoped()
	{
		return stopped;
	}

	/**
	 * Get the UserMonitor object
	 * 
	 */
	public UserMonitor getUserMonitor()
	{
		// Returns null until the user monitor has been started once.
		return (UserMonitor) monitors.get(monitorNames[USER_MONITOR]);
	}

	/**
	 * Get the JRMonitorServer instance
	 * 
	 */
	public JRMonitorServer getJRMonitorServer()
	{
		return (JRMonitorServer) monitorServer;
	}

	/**
	 * Get the RemoteMonitorService object associated with this Report Server
	 * which be monitored
	 */
	public RemoteMonitorService getRemoteMonitorService()
	{
		return remoteMonitorService;
	}

	/**
	 * Returns the host name of the Report Server
	 */
	public String getHost()
	{
		return host;
	}

	/**
	 * Sets the default refresh interval of monitors
	 * 
	 * @param defaultInterval
	 */
	public void setDefaultInterval(int defaultInterval)
	{
		this.defaultInterval = defaultInterval;
	}

	/**
	 * Retrieve the default refresh interval of monitors
	 */
	public int getDefaultInterval()
	{
		return defaultInterval;
	}

	/**
	 * Returns the ClusterMonitor object associated with Monitor Server
	 */
	public ClusterMonitor getClusterMonitor()
	{
		return ((JRMonitorServer) monitorServer).getClusterMonitor();
	}

	/**
	 * Returns the TaskMonitor object associated with this Report Server which
	 * be monitored
	 */
	public TaskMonitor getTaskMonitor()
	{
		return (TaskMonitor) monitors.get(monitorNames[TASK_MONITOR]);
	}

	/**
	 * Get the DatabaseMonitor object
	 * 
	 */
	public DatabaseMonitor getDatabaseMonitor()
	{
		return (DatabaseMonitor) monitors.get(monitorNames[DATABASE_MONITOR]);
	}

	/**
	 * Remove all subscribers of monitor events
	 */
	private void removeEventSubscribers()
	{
		// remove subscribers
		EventSubscriber.getEventSubscriber().deleteSubscribers(
				new StringBuffer().append(host).append(":").append(port)
						.toString());
	}

	/**
	 * Starts monitors for the Report Server
	 */
	public void startAll()
	{
		try
		{
			// On failure remoteMonitorService keeps its previous value, the monitors are still
			// started, and stopped still becomes false.
			remoteMonitorService = ((JRMonitorServer) monitorServer)
					.getRemoteMonitorService(host, port);
		} catch (Exception e)
		{
			MonitorLogger.log(new StringBuffer().append("Report Server: ")
					.append(host).append(":").append(port).append(
							" is closed!").toString());
		}

		for (int i = 1; i < monitorNames.length; i++)
			start(i);
		stopped = false;
	}

	public void stopAll()
	{
		// stopAll also drops the remote service and the host:port subscribers; startAll fetches
		// the service again.
		remoteMonitorService = null;
		for (int i = 1; i < monitorNames.length; i++)
			stop(i);
		removeEventSubscribers();
		stopped = true;
	}

	/**
	 * Starts monitor thats name specified by paramter
	 * 
	 * @param type -
	 *            monitor name, equals 1 (TaskMonitor), 2 (UserMonitor), 3
	 *            (DatabaseMonitor)
	 */
	public void start(int type)
	{
		start(type, defaultInterval);
	}

	/**
	 * Stops monitor thats name specified by paramter
	 * 
	 * @param type -
	 *            monitor name, equals 1 (TaskMonitor), 2 (UserMonitor), 3
	 *            (DatabaseMonitor)
	 */
	public void stop(int type)
	{
		Monitor monitor = (Monitor) monitors.get(monitorNames[type]);
		if ((monitor != null) && (monitor.isStarted()))
		{
			monitor.stop();
		}
	}

	/**
	 * Creates subscriber for the event topic on the Report Server that will be
	 * monitored
	 * 
	 * @param topic -
	 *            topic name
	 */
	public Subscriber createSubscriber(String topic)
	{
		// One subscriber per server and topic, keyed "host:port_topic", e.g.
		// "srv:8888_TaskManager". It is reused, and each call adds one more selector to it.
		Subscriber subscriber = EventSubscriber
				.getEventSubscriber()
				.getSubscriber(
						new StringBuffer().append(host).append(":")
								.append(port).append("_").append(topic)
								.toString());
		if (subscriber == null)
		{
			subscriber = EventSubscriber.getEventService().createSubscriber(
					host, port, new MonitorEventHandler(this));

			EventSubscriber.getEventSubscriber().addSubscriber(
					new StringBuffer().append(host).append(":").append(port)
							.append("_").append(topic).toString(), subscriber);

		}
		return subscriber;
	}

	/**
	 * Create new subcribers for the event topic = topic on the Report Server
	 * that will be monitored
	 * 
	 * @param topic -
	 *            topic name
	 * @param selectorType -
	 *            selector type
	 * @param eventId -
	 *            event identifier if eventID = -1 then enable all events
	 */
	public void createSubscribers(String topic, int selectorType, int eventId)
	{
		Subscriber subscriber = createSubscriber(topic);
		Selector selector = new SelectorImpl(topic, selectorType);
		// A negative eventId enables every event; 0 or above enables only that id.
		if (eventId >= 0)
			selector.enable(eventId);
		else
			selector.enableAll();
		subscriber.addSelector(selector);
		try
		{
			subscriber.activate();
			subscriber.update();
		} catch (Exception e)
		{
			MonitorLogger.log(e);
		}

	}

	/**
	 * Create new subcribers for the event topic = topic on the Report Server
	 * that will be monitored
	 * 
	 * @param topic -
	 *            topic name
	 * @param eventId -
	 *            event identifier if eventID = -1 then enable all events
	 */
	public void createSubscribers(String topic, int eventId)
	{
		// Same lookup-or-create as createSubscriber, but with a fixed selector type of 8.
		Subscriber subscriber = EventSubscriber
				.getEventSubscriber()
				.getSubscriber(
						new StringBuffer().append(host).append(":")
								.append(port).append("_").append(topic)
								.toString());
		if (subscriber == null)
		{
			subscriber = EventSubscriber.getEventService().createSubscriber(
					host, port, new MonitorEventHandler(this));

			EventSubscriber.getEventSubscriber().addSubscriber(
					new StringBuffer().append(host).append(":").append(port)
							.append("_").append(topic).toString(), subscriber);

		}
		Selector selector = new SelectorImpl(topic, 8);
		if (eventId >= 0)
			selector.enable(eventId);
		else
			selector.enableAll();
		subscriber.addSelector(selector);
		try
		{
			subscriber.activate();
			subscriber.update();
		} catch (Exception e)
		{
			MonitorLogger.log(e);
		}
	}

	/**
	 * Starts monitor that name specified by parameter
	 * 
	 * @param type -
	 *            monitor name, equals 1 (TaskMonitor), 2 (UserMonitor), 3
	 *            (DatabaseMonitor)
	 * @param interval -
	 *            refresh interval
	 */
	public void start(int type, int interval)
	{
		Monitor monitor = null;
		String topic = null;
		int selectorType = 0;
		if (type == TASK_MONITOR)
		{
			// Only the task monitor is reused from the table; user and database monitors are built
			// anew on each start and replace the stored entry, which is stopped first.
			monitor = (Monitor) monitors.get(monitorNames[type]);
			if (monitor == null)
				monitor = new JRTaskMonitor(this, interval);
			topic = "TaskManager";
		} else if (type == USER_MONITOR)
		{
			monitor = new JRUserMonitor(this, interval);
			// User and database monitors get at least 10000 as their interval; the task monitor
			// keeps the value given.
			if (interval < 10000)
				monitor.setInterval(10000);
		} else if (type == DATABASE_MONITOR)
		{
			monitor = new JRDatabaseMonitor(this, interval);
			if (interval < 10000)
				monitor.setInterval(10000);
		} else
			System.err.println("Without this monitor!");
		if (monitor != null)
		{
			// Every monitor gets the shared default duration.
			monitor.setDuration(defaultDuration);
			stop(type);
			monitors.put(monitorNames[type], monitor);
			monitor.start();

			// Only the task monitor sets a topic, so only it subscribes to server events.
			if (topic != null)
			{
				createSubscribers(topic, 4, -1);

			}

			if (selectorType != 0)
			{
				createSubscribers("adhoc_task_topic", 4, -1);
				createSubscribers("adhoc_engine_topic", 7, -1);
				createSubscribers("adhoc_service_topic", 4, -1);
			}

		}

	}

	/**
	 * Restarts monitors for the Report Server
	 * 
	 * @param type -
	 *            monitor name, equals 1 (TaskMonitor), 2 (UserMonitor), 3
	 *            (DatabaseMonitor)
	 */
	public void restart(int type)
	{
		// A type never started has no entry: it is started.
		Monitor monitor = (Monitor) monitors.get(monitorNames[type]);
		if (monitor == null)
			start(type);
		else
			monitor.restart();
	}

	/**
	 * Check minotors work or not
	 */
	public boolean hasMonitorStarted()
	{
		// True as soon as any one monitor reports started.
		for (Enumeration e = monitors.elements(); e.hasMoreElements();)
		{
			Monitor monitor = (Monitor) e.nextElement();
			if (monitor.isStarted())
				return true;
		}
		return false;

	}

	/**
	 * Returns the port of the Report Server
	 */
	public int getPort()
	{
		return port;
	}

	/**
	 * Returns default duration period in milliseconds that be setted for
	 * monitors
	 */
	public int getDefaultDuration()
	{
		return defaultDuration;
	}

	/**
	 * Set a default duration time (in millisecond) for monitors
	 * 
	 * @param duration -
	 *            duration
	 */
	public void setDefaultDuration(int duration)
	{
		defaultDuration = duration;
	}
}
