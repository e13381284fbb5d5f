/*
 * Before each test, starts a report server on a free port and a JRMonitorService aimed at it;
 * after each test, stops both. The tests check the task, user and database monitors, the
 * MonitorCounter bound in the RMI registry, event subscriptions, connection-pool listing, shared
 * settings and interval floors. A java.util.logging handler on the "jet.server.monitor" logger
 * collects message texts so that event delivery can be asserted. The RMI registry port is picked
 * once and then reused by every later test in the class.
 */
package jet.server.monitor.jrmon;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jet.server.event.Subscriber;
import jet.server.intf.jrs.RemoteEventService;
import jet.server.monitor.api.MonitorCounter;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.event.EventSubscriber;
import jet.server.monitor.jrmon.database.JRDatabaseMonitor;
import jet.server.rmi.RemoteObjectFactory;
import standin.ReportServer;
import toolkit.db.version2.ConnectionInfo;
import toolkit.db.version2.ConnectionPoolService;

/**
 * The monitor service watching the stand-in report server over RMI.
 */
public class JRMonitorServiceTest {
	/**
	 * Zero means no registry port has been chosen yet; the first setup picks one, publishes it as
	 * the jrs.rmiPort system property and keeps it for every later test.
	 */
	private static int rmiPort = 0;
	/**
	 * Receives the message text of each record that reaches the monitor logger; assertions compare
	 * its toString and its size.
	 */
	private final Vector logged = new Vector();
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord record) {
			logged.add(record.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};
	private ReportServer reportServer;
	private int port;
	private JRMonitorService service;

	/**
	 * Binding port 0 lets the operating system choose a free port; the socket is closed on return,
	 * so the caller gets a port that nothing is listening on.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Before
	public void start() throws Exception {
		if (rmiPort == 0) {
			rmiPort = freePort();
			System.setProperty("jrs.rmiPort", String.valueOf(rmiPort));
		}
		// MonitorEnv takes the registry port on every setup, so each new service binds its counter
		// in the same registry.
		MonitorEnv.rmiPort = rmiPort;
		port = freePort();
		reportServer = ReportServer.start(port, new Properties());
		JRMonitorServer server = new JRMonitorServer();
		server.init(new Properties());
		service = new JRMonitorService(server, "127.0.0.1", port);
		// The handler is attached only after the service exists, and it is removed first in stop,
		// so that later tests do not collect into this test's list.
		Logger.getLogger("jet.server.monitor").addHandler(logHandler);
	}

	@After
	public void stop() throws Exception {
		Logger.getLogger("jet.server.monitor").removeHandler(logHandler);
		// The monitors are stopped while the report server is still up; reportServer is null when
		// a test has already stopped it itself.
		service.stopAll();
		if (reportServer != null)
			reportServer.stop();
	}

	/**
	 * Looks up the report server's RemoteEventService over RMI and publishes the given topic with
	 * 2 and "task done", which is the text the log assertion expects back.
	 */
	private void publish(String topic) throws Exception {
		((RemoteEventService)RemoteObjectFactory.getRemoteObject("127.0.0.1", port, RemoteEventService.NAME)).publish(topic, 2, "task done");
	}

	@Test
	public void startAllWatchesTheReportServerAndStopAllUnsubscribes() throws Exception {
		service.startAll();
		assertTrue(service.getTaskMonitor().isStarted() && service.getUserMonitor().isStarted() && service.getDatabaseMonitor().isStarted());
		String name = "MonitorCounter_127.0.0.1_" + port;
		assertTrue(LocateRegistry.getRegistry("127.0.0.1", rmiPort).lookup(name) instanceof MonitorCounter);
		assertTrue(service.getJRMonitorServer().getBindCounterNames().contains("//127.0.0.1:" + rmiPort + "/" + name));
		publish("TaskManager");
		publish("UserManager");
		// Only the TaskManager event produces a log line, formatted as "host:port topic event
		// code: message"; the UserManager event adds nothing.
		assertEquals("[127.0.0.1:" + port + " TaskManager event 2: task done]", logged.toString());

		service.stop(JRMonitorService.TASK_MONITOR);
		assertFalse(service.getTaskMonitor().isStarted());
		service.restart(JRMonitorService.TASK_MONITOR);
		assertTrue(service.getTaskMonitor().isStarted());

		service.stopAll();
		assertTrue(service.isStoped());
		assertFalse(service.hasMonitorStarted());
		// After stopAll, a new TaskManager event no longer reaches the logger, so the list keeps
		// its single entry.
		publish("TaskManager");
		assertEquals(1, logged.size());
	}

	@Test
	public void aReportServerThatGoesDownStopsTheDatabaseMonitor() throws Exception {
		JRDatabaseMonitor monitor = new JRDatabaseMonitor(service, 50);
		monitor.start();
		Thread.sleep(200);
		assertTrue(monitor.isStarted());
		reportServer.stop();
		reportServer = null;
		// Polls for up to 40 × 50 ms = 2 s for the monitor to notice that the report server is
		// gone and stop itself.
		for (int i = 0; i < 40 && monitor.isStarted(); i++)
			Thread.sleep(50);
		assertFalse(monitor.isStarted());
	}

	@Test
	public void listsThePoolsConnectionsAndDisconnectsOne() throws Exception {
		// The in-memory H2 database is named so that its connections can be told apart from others
		// in the pool; DB_CLOSE_DELAY=-1 keeps it alive while no connection is open. The old URL
		// is restored once both connections exist.
		String old = System.setProperty("jrs.db.url", "jdbc:h2:mem:i11monitor;DB_CLOSE_DELAY=-1");
		ConnectionPoolService pool = new ConnectionPoolService();
		Connection first = pool.getConnection(), second = pool.getConnection();
		if (old == null)
			System.clearProperty("jrs.db.url");
		else
			System.setProperty("jrs.db.url", old);
		service.startAll();
		JRDatabaseMonitor monitor = (JRDatabaseMonitor)service.getDatabaseMonitor();
		String id = null;
		int listed = 0;
		// Counts only the connections to this test's database and keeps the id of the last one
		// found; exactly the two opened above are expected.
		for (Properties connection : monitor.getConnectionProperties()) {
			if (connection.getProperty("url").contains("i11monitor")) {
				id = connection.getProperty("id");
				listed++;
			}
		}
		assertEquals(2, listed);
		MonitorCounter counter = (MonitorCounter)LocateRegistry.getRegistry("127.0.0.1", rmiPort).lookup("MonitorCounter_127.0.0.1_" + port);
		// The count is read through the RMI counter before the disconnect, and it must drop by
		// exactly one afterwards.
		int count = counter.getCurrentConnectionNums();

		monitor.disconnect(id);
		assertEquals(count - 1, counter.getCurrentConnectionNums());
		for (ConnectionInfo info : pool.getConnectionInfos())
			assertNotEquals(id, String.valueOf(info.getId()));
		// Exactly one of the two connections must be closed; which one is not checked.
		assertTrue(first.isClosed() != second.isClosed());
		// Closes whatever is left of this test's connections so that the pool is clean for other
		// tests.
		for (ConnectionInfo info : pool.getConnectionInfos())
			if (info.getUrl().contains("i11monitor"))
				pool.disconnect(info);
	}

	@Test
	public void settingsAreTakenAtInitAndChanged() {
		Properties settings = new Properties();
		settings.setProperty("refreshInterval", "15000");
		settings.setProperty("maxNumberSaveReport", "4");
		settings.setProperty("maxTimeSaveReport", "20");
		// Settings from init are seen by a fresh JRMonitorSetting, and values changed through one
		// instance are read back by another. The time value goes in through
		// setMonitorMaxTimeSaveReport and comes out through getMonitorMaxMinuteSaveReport
		// unchanged.
		service.getJRMonitorServer().init(settings);
		JRMonitorSetting setting = new JRMonitorSetting();
		assertEquals(15000, setting.getMonitorRefreshInterval());
		assertEquals(4, setting.getMonitorMaxNumberSaveReport());
		assertEquals(20, setting.getMonitorMaxMinuteSaveReport());
		setting.setMonitorRefreshInterval(12000);
		setting.setMonitorMaxNumberSaveReport(6);
		setting.setMonitorMaxTimeSaveReport(40);
		JRMonitorSetting other = new JRMonitorSetting();
		assertEquals(12000, other.getMonitorRefreshInterval());
		assertEquals(6, other.getMonitorMaxNumberSaveReport());
		assertEquals(40, other.getMonitorMaxMinuteSaveReport());
	}

	@Test
	public void userAndDatabaseMonitorsRefreshAtLeastEveryTenSeconds() {
		// The task monitor keeps a 50 ms interval, while the user and database monitors are raised
		// to 10000; a larger value such as 20000 is kept as given.
		service.start(JRMonitorService.TASK_MONITOR, 50);
		service.start(JRMonitorService.USER_MONITOR, 50);
		service.start(JRMonitorService.DATABASE_MONITOR, 50);
		assertEquals(50, service.getTaskMonitor().getInterval());
		assertEquals(10000, service.getUserMonitor().getInterval());
		assertEquals(10000, service.getDatabaseMonitor().getInterval());
		UserMonitor first = service.getUserMonitor();
		DatabaseMonitor firstDatabase = service.getDatabaseMonitor();
		// Starting with a new interval replaces the monitor objects, and the replaced ones must
		// end up stopped.
		service.start(JRMonitorService.USER_MONITOR, 20000);
		service.start(JRMonitorService.DATABASE_MONITOR, 20000);
		assertEquals(20000, service.getUserMonitor().getInterval());
		assertFalse(first.isStarted() || firstDatabase.isStarted());
	}

	@Test
	public void typeCodesOneToThreeNameTheMonitors() {
		// The NO_MONITOR and ALL_MONITOR codes start nothing through start(int); only the codes
		// for a single monitor do.
		service.start(JRMonitorService.NO_MONITOR);
		service.start(JRMonitorService.ALL_MONITOR);
		assertFalse(service.hasMonitorStarted());
		service.start(JRMonitorService.USER_MONITOR);
		// Starting just the user monitor leaves the other two null, and restart still creates and
		// starts a monitor that was never created.
		assertNull(service.getTaskMonitor());
		assertNull(service.getDatabaseMonitor());
		assertTrue(service.getUserMonitor().isStarted());
		service.restart(JRMonitorService.TASK_MONITOR);
		assertTrue(service.getTaskMonitor().isStarted());
	}

	@Test
	public void oneSubscriberPerServerAndTopicAndStopAllDropsOnlyThisServers() throws Exception {
		service.start(JRMonitorService.TASK_MONITOR);
		// Subscribers are keyed as "host:port_topic".
		String key = "127.0.0.1:" + port + "_TaskManager";
		Subscriber subscriber = EventSubscriber.getEventSubscriber().getSubscriber(key);
		assertNotNull(subscriber);
		// Asking again for the same topic returns the existing subscriber instead of making a
		// second one.
		assertSame(subscriber, service.createSubscriber("TaskManager"));
		String otherKey = "127.0.0.1:" + port + "0_TaskManager";
		EventSubscriber.getEventSubscriber().addSubscriber(otherKey, new Subscriber("127.0.0.1", port * 10, null));
		service.stopAll();
		assertNull(EventSubscriber.getEventSubscriber().getSubscriber(key));
		assertNotNull(EventSubscriber.getEventSubscriber().getSubscriber(otherKey));
		// Removes the extra subscriber by its own "host:port0" prefix so that the shared
		// EventSubscriber stays clean.
		EventSubscriber.getEventSubscriber().deleteSubscribers("127.0.0.1:" + port + "0");
	}
}
