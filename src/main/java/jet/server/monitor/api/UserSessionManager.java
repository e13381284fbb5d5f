package jet.server.monitor.api;

import java.util.Vector;

/**
 * Logs monitor users in and keeps their sessions by id.
 */
public interface UserSessionManager {
	public Vector getAllUserSessions();

	public void putUsersessions(UserSession session);

	public UserSession getUserSession(String id);

	public void setDefaultMaxInactiveInterval(int seconds);

	public int getDefaultMaxInactiveInterval();

	public void removeAll();

	public UserSession login(String realm, String user, String userpassword);

	public void logout(UserSession session);
}
