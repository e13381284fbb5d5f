package jet.server.monitor.jrmon;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.monitor.api.MonitorServer;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.UserSessionManager;
import jet.server.monitor.jrmon.http.JRHttpMonitorServer;
import jet.server.monitor.jrmon.intf.ClusterMonitor;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The monitor server: each report server's monitor service registers its counter in the RMI
 * registry this process serves (RemoteObjectFactory.register, at the port of jrs.rmiPort); it keeps the
 * bound names and its user session manager, and is the cluster monitor of the report servers it watches.
 */
public class JRMonitorServer implements MonitorServer, ClusterMonitor
{
	private Vector bindCounterNames = new Vector();
	private Vector monitorServices = new Vector();
	private UserSessionManager userSessionManager = null;

	/**
	 * Takes the settings (see MonitorEnv).
	 */
	public void init(Properties props)
	{
		MonitorEnv.init(props);
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", MonitorEnv.getMonitorServerHostName());
	}

	/**
	 * The remote monitor service of the report server at host:port.
	 */
	public RemoteMonitorService getRemoteMonitorService(String host, int port) throws RemoteException, NotBoundException
	{
		return (RemoteMonitorService)RemoteObjectFactory.getRemoteObject(host, port, RemoteMonitorService.NAME);
	}

	/**
	 * Whether the report server at host:port is up.
	 */
	public boolean isStarting(String host, int port)
	{
		try
		{
			getRemoteMonitorService(host, port);
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	public void appendBindCounterName(String name)
	{
		bindCounterNames.addElement(name);
	}

	public Vector getBindCounterNames()
	{
		return bindCounterNames;
	}

	public ClusterMonitor getClusterMonitor()
	{
		return this;
	}

	public void addMonitorService(MonitorService service)
	{
		monitorServices.addElement(service);
	}

	public Vector getMonitorServices()
	{
		return monitorServices;
	}

	public UserSessionManager getUserSessionManager()
	{
		return userSessionManager;
	}

	public void setUserSessionManager(UserSessionManager userSessionManager)
	{
		this.userSessionManager = userSessionManager;
	}

	/**
	 * Starts a monitor server on the settings: watches each report server of reportServers.
	 */
	public static JRHttpMonitorServer start(Properties settings)
	{
		JRHttpMonitorServer server = new JRHttpMonitorServer();
		server.init(settings);
		StringTokenizer servers = new StringTokenizer(settings.getProperty("reportServers", ""), ", ");
		while (servers.hasMoreTokens())
		{
			String address = servers.nextToken();
			int colon = address.lastIndexOf(':');
			JRMonitorService service = new JRMonitorService(server, address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
			server.addMonitorService(service);
			service.startAll();
		}
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		start(MonitorEnv.getSettings());
		System.out.println("Monitor server on " + MonitorEnv.getMonitorServerHostName() + ":" + MonitorEnv.rmiPort);
		Thread.currentThread().join();	//serves until stopped (Ctrl-C)
	}
}
