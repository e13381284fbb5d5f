/*
 * Adds HTTP to the monitor's session manager. sendUnauthorizedResponse sends the 401 challenge.
 * loginMD5 checks a Digest answer against its nonce, uri and method, and checkLogin reads a
 * request's credentials. Since each session is kept in its HTTP session, it is found, expired and
 * logged out through the request.
 */
package jet.server.monitor.api.http;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.UserSessionManager;

/**
 * Logs monitor users in over HTTP (Basic or Digest) and keeps each one's session in its HTTP session.
 */
public interface HttpUserSessionManager extends UserSessionManager {
	public void sendUnauthorizedResponse(HttpServletRequest req, HttpServletResponse resp, String method, String realm) throws IOException;

	/**
	 * Throws InvalidUserSessionException when the login is refused.
	 */
	public UserSession loginMD5(String realm, String user, String resp, String nonce, String uri, String method) throws InvalidUserSessionException;

	public boolean checkLogin(HttpServletRequest req, String realm, Properties pros) throws IOException, InvalidUserSessionException;

	public UserSession getUserSession(HttpServletRequest req);

	public void removeExpiredUserSessions(HttpServletRequest req);

	public void logout(HttpServletRequest req);

	public void logout(HttpServletRequest req, UserSession us);
}
