package jet.server.monitor.api;

/**
 * The lifecycle every monitor of a report server shares: it runs between start and stop,
 * refreshing at its interval (ms), and keeps what it sees for its duration (ms).
 */
public interface Monitor {
	public void start();

	public void stop();

	public void restart();

	public boolean isStarted();

	public void setInterval(int interval);

	public int getInterval();

	public void setDuration(int duration);

	public int getDuration();
}
