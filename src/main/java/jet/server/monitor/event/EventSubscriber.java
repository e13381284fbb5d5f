package jet.server.monitor.event;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.event.EventHandler;
import jet.server.event.Subscriber;

/**
 * The monitor's subscribers to report server events, one for each report server and topic, kept
 * under the key "host:port_topic". The one instance both keeps them and makes them.
 */
public class EventSubscriber {
	private static final EventSubscriber instance = new EventSubscriber();

	private final Hashtable subscribers = new Hashtable();

	public static EventSubscriber getEventSubscriber() {
		return instance;
	}

	public static EventSubscriber getEventService() {
		return instance;
	}

	/**
	 * A subscriber of the handler at the event service of the report server at host:port.
	 */
	public Subscriber createSubscriber(String host, int port, EventHandler handler) {
		return new Subscriber(host, port, handler);
	}

	public Subscriber getSubscriber(String key) {
		return (Subscriber)subscribers.get(key);
	}

	public void addSubscriber(String key, Subscriber subscriber) {
		subscribers.put(key, subscriber);
	}

	/**
	 * Unsubscribes and drops the subscribers of the report server "host:port", those whose keys
	 * are "host:port_" and a topic.
	 */
	public synchronized void deleteSubscribers(String server) {
		for (Enumeration e = ((Hashtable)subscribers.clone()).keys(); e.hasMoreElements();) {
			String key = (String)e.nextElement();
			if (key.startsWith(server + "_"))
				((Subscriber)subscribers.remove(key)).deactivate();
		}
	}
}
