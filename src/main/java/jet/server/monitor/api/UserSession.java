/*
 * Declares a monitor user's session: who it is (id, realm, user, admin flag), its timing (created,
 * last access, an inactivity limit in seconds) and whether it is still valid.
 */
package jet.server.monitor.api;

/**
 * A monitor user's session.
 */
public interface UserSession {
	public String getID();

	public String getRealm();

	public String getUserID();

	public boolean isAdminUser();

	public void removeSessionInfo();

	public boolean isValid();

	public int getMaxInactiveInterval();

	public void setMaxInactiveInterval(int seconds);

	public long getLastAccessTime();

	/**
	 * Throws when the session is no longer valid.
	 */
	public void refreshLastAccessTime() throws InvalidUserSessionException;

	public long getCreatedTime();

	public void invalidate();
}
