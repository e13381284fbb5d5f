package jet.server.monitor.event;

import jet.server.event.EventHandler;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.jrmon.log.MonitorLogger;

/**
 * Logs each event a watched report server sends its monitor service's subscribers.
 */
public class MonitorEventHandler implements EventHandler {
	private final MonitorService service;

	public MonitorEventHandler(MonitorService service) {
		this.service = service;
	}

	public void handleEvent(String topic, int eventId, String message) {
		MonitorLogger.log(service.getHost() + ":" + service.getPort() + " " + topic + " event " + eventId + ": " + message);
	}
}
