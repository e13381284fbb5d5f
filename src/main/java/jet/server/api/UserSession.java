package jet.server.api;

import java.io.Serializable;

/**
 * A user's session on the report server, as the server hands it out: a copy, so the times are
 * those of the moment it was handed out.
 */
public class UserSession implements Serializable {
	private String id;
	private String userId;
	private String realm;
	private long createdTime = System.currentTimeMillis();
	private long lastAccessTime = createdTime;
	/** In milliseconds. */
	private int maxInactiveInterval;
	private boolean externalAuthorized;

	public UserSession(String id, String userId, String realm, int maxInactiveInterval, boolean externalAuthorized) {
		this.id = id;
		this.userId = userId;
		this.realm = realm;
		this.maxInactiveInterval = maxInactiveInterval;
		this.externalAuthorized = externalAuthorized;
	}

	public String getID() {
		return id;
	}

	public String getUserID() {
		return userId;
	}

	public String getRealm() {
		return realm;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	/**
	 * Records an access now.
	 */
	public void access() {
		lastAccessTime = System.currentTimeMillis();
	}

	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	/**
	 * Whether the user was let in by an external authority (HttpExternalAuthorized) rather than
	 * by password.
	 */
	public boolean isExternalAuthorized() {
		return externalAuthorized;
	}
}
