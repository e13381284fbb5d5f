package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.event.EventHandler;
import jet.server.event.Selector;

/**
 * A report server's event service: an event published on a topic goes to each subscribed
 * handler that one of its selectors lets it through to.
 */
public interface RemoteEventService extends Remote {
	/** The name the report server binds it under in its RMI registry. */
	public static final String NAME = "eventService";

	/**
	 * Subscribes the handler with the selectors, in place of those it had.
	 */
	public void subscribe(EventHandler handler, Selector[] selectors) throws RemoteException;

	public void unsubscribe(EventHandler handler) throws RemoteException;

	public void publish(String topic, int eventId, String message) throws RemoteException;
}
