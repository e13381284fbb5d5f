/*
 * STAND-IN: not the report server itself, which is not part of these files. A small program that
 * plays it over RMI on this machine so that the project's HTTP login and servlets can run.
 */
package standin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.rmi.RemoteRptServer;
import jet.server.api.rmi.RemoteUserSessionManager;
import jet.server.intf.jrs.RemoteEventService;
import jet.server.intf.jrs.RemoteMonitorService;

/**
 * The stand-in report server: an RMI registry on 127.0.0.1 at the port of the setting
 * jrs.rmiPort (default 1099) holding the remote objects the project looks up by name. Its users
 * come from stubs/reportserver.properties (setting jrs.users names another file).
 * <p>
 * To add a remote object, bind it in the constructor: {@code bind("name", new MyStandIn(settings));}.
 */
public class ReportServer implements RemoteRptServer {
	/** The name the remote report server is bound under. */
	public static final String NAME = "rptServer";

	/** Listens on 127.0.0.1 only; one instance, so all exports share it. */
	static final RMIServerSocketFactory LOOPBACK = port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());

	private final Registry registry;
	private final Vector exported = new Vector();
	private final RemoteUserSessionManager userSessionManager;

	private ReportServer(int port, Properties settings) throws RemoteException {
		registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
		userSessionManager = new StandInUserSessionManager(settings);
		export(userSessionManager);
		bind(NAME, this);
		bind("securityAdapter", new StandInSecurityAdapter(settings));
		bind(StandInFileSystem.NAME, new StandInFileSystem(settings));
		bind(RemoteMonitorService.NAME, new StandInMonitorService(settings));
		bind(RemoteEventService.NAME, new StandInEventService());
	}

	/**
	 * Starts a stand-in with the settings (the properties file's entries) on 127.0.0.1:port.
	 */
	public static ReportServer start(int port, Properties settings) throws RemoteException {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		return new ReportServer(port, settings);
	}

	/**
	 * Exports the remote object on 127.0.0.1 and binds it under the name.
	 */
	public void bind(String name, Remote object) throws RemoteException {
		export(object);
		registry.rebind(name, object);
	}

	private void export(Remote object) throws RemoteException {
		UnicastRemoteObject.exportObject(object, 0, null, LOOPBACK);
		exported.add(object);
	}

	/**
	 * Unexports every remote object and the registry.
	 */
	public void stop() throws RemoteException {
		for (int i = 0; i < exported.size(); i++) {
			UnicastRemoteObject.unexportObject((Remote)exported.get(i), true);
		}
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public RemoteUserSessionManager getUserSessionManager() {
		return userSessionManager;
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("jrs.users", "stubs/reportserver.properties"))) {
			settings.load(in);
		}
		int port = Integer.getInteger("jrs.rmiPort", Registry.REGISTRY_PORT).intValue();
		start(port, settings);
		System.out.println("Stand-in report server on 127.0.0.1:" + port);
		Thread.currentThread().join();	//serves until stopped (Ctrl-C)
	}
}
