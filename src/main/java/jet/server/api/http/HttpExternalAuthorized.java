package jet.server.api.http;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.UserSession;

/**
 * Lets users in on an authority outside the report server (single sign-on). A class that
 * implements it is named by the setting jrs.httpExternalAuthorized.
 */
public interface HttpExternalAuthorized {
	/**
	 * The user the request is authorized for, or null to ask for a password.
	 */
	String getExternalAuthorizedUser(String realm, HttpServletRequest request);

	/**
	 * Called before the 401 challenge is sent; false when this already answered the request.
	 */
	boolean handleUnAuthenticatedRequest(HttpServletRequest request, HttpServletResponse response, String authMethod, String realm) throws IOException;

	/**
	 * Whether an idle session may be ended.
	 */
	boolean askInvalidate(UserSession userSession);

	void notifyLogout(UserSession userSession);
}
