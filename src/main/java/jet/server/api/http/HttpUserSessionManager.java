package jet.server.api.http;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;

/**
 * Logs the users of HTTP requests in and out (Basic and Digest authentication).
 */
public interface HttpUserSessionManager extends UserSessionManager {
	/**
	 * Whether the request's user is logged in, logging in with the request's credentials
	 * (Authorization header or the parameters) when not.
	 */
	boolean checkLogin(HttpServletRequest request, String realm, Properties parameters) throws TooManyUsersException, TooManyTimesException, IOException;

	/**
	 * As checkLogin, for administrators only.
	 */
	boolean checkAdminLogin(HttpServletRequest request, String realm, Properties parameters) throws TooManyUsersException, TooManyTimesException, IOException;

	/**
	 * Answers with 401 and a Basic or Digest (authMethod) challenge for the realm.
	 */
	void sendUnauthorizedResponse(HttpServletRequest request, HttpServletResponse response, String authMethod, String realmName) throws IOException;

	UserSession loginMD5(String realm, String uid, String response, String nonce, String uri, String method, Object httpSession) throws TooManyUsersException;

	UserSession loginMD5(String realm, String uid, String response, String nonce, String uri, String method, Object httpSession, boolean bGetWaitSession) throws TooManyUsersException;

	UserSession getUserSession(HttpServletRequest request);

	/**
	 * The request's user id, "" when none.
	 */
	String getUser(HttpServletRequest request);

	void logout(HttpServletRequest request);

	void logout(HttpServletRequest request, UserSession userSession);

	/**
	 * Logs out the sessions idle past their interval.
	 */
	void removeExpiredUserSessions(HttpServletRequest request);

	void setHttpExternalAuthorized(HttpExternalAuthorized externalAuthorized);

	HttpExternalAuthorized getHttpExternalAuthorized();
}
