package jet.server.event;

import java.util.BitSet;

/**
 * A selector of a topic's events, of the subscriber type the report server knows it by.
 */
public class SelectorImpl implements Selector {
	private final String topic;
	private final int type;
	private final BitSet enabled = new BitSet();
	private boolean all = false;

	public SelectorImpl(String topic, int type) {
		this.topic = topic;
		this.type = type;
	}

	public void enable(int eventId) {
		enabled.set(eventId);
	}

	public void enableAll() {
		all = true;
	}

	public boolean isEnabled(String topic, int eventId) {
		return this.topic.equals(topic) && (all || (eventId >= 0 && enabled.get(eventId)));
	}
}
