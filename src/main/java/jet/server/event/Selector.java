package jet.server.event;

import java.io.Serializable;

/**
 * Lets through the events of one topic whose ids it enables.
 */
public interface Selector extends Serializable {
	public void enable(int eventId);

	public void enableAll();

	public boolean isEnabled(String topic, int eventId);
}
