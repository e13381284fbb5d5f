package jet.server.rmi;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Finds remote objects in an RMI registry by name, and publishes this process's own.
 */
public class RemoteObjectFactory {
	/** The registry this process serves, made on the first register. */
	private static Registry registry = null;

	/**
	 * The object bound under the name in the RMI registry at host:port.
	 */
	public static Remote getRemoteObject(String host, int port, String name) throws RemoteException, NotBoundException {
		return LocateRegistry.getRegistry(host, port).lookup(name);
	}

	/**
	 * Exports the object (unless it is already) and binds it under the name in the registry this
	 * process serves, on this machine at the port of the setting jrs.rmiPort (default 1099). When
	 * another registry of this process already holds that port, that one is used.
	 */
	public static synchronized void register(String name, Remote object) throws RemoteException {
		if (registry == null) {
			int port = Integer.getInteger("jrs.rmiPort", Registry.REGISTRY_PORT).intValue();
			try {
				registry = LocateRegistry.createRegistry(port);
			} catch (ExportException e) {
				registry = LocateRegistry.getRegistry("127.0.0.1", port);
			}
		}
		try {
			UnicastRemoteObject.exportObject(object, 0);
		} catch (ExportException e) {
			//already exported
		}
		registry.rebind(name, object);
	}
}
