/*
 * STAND-IN: the event service of the stand-in report server (see ReportServer).
 */
package standin;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.event.EventHandler;
import jet.server.event.Selector;
import jet.server.intf.jrs.RemoteEventService;

/**
 * Keeps the subscribed handlers with their selectors and delivers each published event to those
 * that a selector lets it through to; a handler that can't be reached is dropped.
 */
public class StandInEventService implements RemoteEventService {
	/** Handler to its selectors. */
	private final Hashtable subscribers = new Hashtable();

	public void subscribe(EventHandler handler, Selector[] selectors) {
		subscribers.put(handler, selectors);
	}

	public void unsubscribe(EventHandler handler) {
		subscribers.remove(handler);
	}

	public void publish(String topic, int eventId, String message) {
		for (Enumeration e = new Hashtable(subscribers).keys(); e.hasMoreElements();) {
			EventHandler handler = (EventHandler)e.nextElement();
			Selector[] selectors = (Selector[])subscribers.get(handler);
			for (int i = 0; selectors != null && i < selectors.length; i++) {
				if (selectors[i].isEnabled(topic, eventId)) {
					try {
						handler.handleEvent(topic, eventId, message);
					} catch (RemoteException ex) {
						subscribers.remove(handler);
					}
					break;
				}
			}
		}
	}
}
