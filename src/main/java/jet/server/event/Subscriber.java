package jet.server.event;

import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.intf.jrs.RemoteEventService;
import jet.server.rmi.RemoteObjectFactory;

/**
 * An event handler subscribed, with its selectors, at the event service of the report server at
 * host:port.
 */
public class Subscriber {
	private final String host;
	private final int port;
	private final EventHandler handler;
	private final Vector selectors = new Vector();
	private RemoteEventService service = null;

	public Subscriber(String host, int port, EventHandler handler) {
		this.host = host;
		this.port = port;
		this.handler = handler;
	}

	public synchronized void addSelector(Selector selector) {
		selectors.add(selector);
	}

	/**
	 * Finds the report server's event service and makes the handler reachable from it.
	 */
	public synchronized void activate() throws RemoteException, NotBoundException {
		service = (RemoteEventService)RemoteObjectFactory.getRemoteObject(host, port, RemoteEventService.NAME);
		try {
			UnicastRemoteObject.exportObject(handler, 0);
		} catch (ExportException e) {
			//already exported
		}
	}

	/**
	 * Subscribes the handler with the selectors added so far.
	 */
	public synchronized void update() throws RemoteException {
		if (service != null)
			service.subscribe(handler, (Selector[])selectors.toArray(new Selector[selectors.size()]));
	}

	/**
	 * Unsubscribes the handler; a report server that is down has dropped it already.
	 */
	public synchronized void deactivate() {
		try {
			if (service != null)
				service.unsubscribe(handler);
		} catch (RemoteException e) {
		}
		service = null;
		try {
			UnicastRemoteObject.unexportObject(handler, true);
		} catch (NoSuchObjectException e) {
		}
	}
}
