package jet.server.event;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Receives, from a report server's event service, the events its subscriber's selectors let through.
 */
public interface EventHandler extends Remote {
	public void handleEvent(String topic, int eventId, String message) throws RemoteException;
}
