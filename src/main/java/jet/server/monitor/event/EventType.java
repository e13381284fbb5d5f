package jet.server.monitor.event;

/**
 * Marks a part that subscribes to report server events by topic, selector type and event id.
 */
public interface EventType {
}
