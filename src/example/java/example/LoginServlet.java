/*
 * Serves a page only to a logged-in user. init looks up the report server over RMI and keeps its
 * HTTP session manager in a field that every request then uses, so a failed init leaves doGet
 * without it. doGet handles logout first, then drops expired sessions, checks the login and
 * answers with a challenge, a 403 or the greeting.
 */
package example;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.TooManyUsersException;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.http.TooManyTimesException;
import jet.server.api.rmi.RemoteRptServer;
import jet.server.jrrmisvr.http.JRHttpRptServer;
import jet.server.rmi.RemoteObjectFactory;

/**
 * Example: a page only logged-in users see, with a logout link. Init parameters (else system
 * properties of the same name): jrs.host and jrs.rmiPort of the report server (127.0.0.1, 1099),
 * authMethod (Basic or Digest), realm.
 */
public class LoginServlet extends HttpServlet {
	private HttpUserSessionManager sessions;

	/**
	 * An init parameter wins over a system property of the same name, which wins over the default.
	 */
	private String setting(String name, String defaultValue) {
		String value = getInitParameter(name);
		return value != null ? value : System.getProperty(name, defaultValue);
	}

	public void init() throws ServletException {
		String host = setting("jrs.host", "127.0.0.1");
		String port = setting("jrs.rmiPort", "1099");
		try {
			RemoteRptServer server = (RemoteRptServer)RemoteObjectFactory.getRemoteObject(host, Integer.parseInt(port), "rptServer");
			sessions = new JRHttpRptServer(server, host, port).getHttpUserSessionManager();
		} catch (Exception e) {
			// A bad port number's NumberFormatException lands here too and is reported as a
			// missing server.
			throw new ServletException("No report server at " + host + ":" + port, e);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Properties parameters = new Properties();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String)names.nextElement();
			// For a parameter sent several times, getParameter keeps one value only.
			parameters.setProperty(name, request.getParameter(name));
		}
		response.setContentType("text/html");
		if (parameters.getProperty("logout") != null) {
			sessions.logout(request);
			response.getWriter().println("<html><body>Logged out. <a href=\"" + request.getRequestURI() + "\">Log in</a></body></html>");
			return;
		}
		sessions.removeExpiredUserSessions(request);
		try {
			if (!sessions.checkLogin(request, setting("realm", "reports"), parameters)) {
				sessions.sendUnauthorizedResponse(request, response, setting("authMethod", "Basic"), setting("realm", "reports"));
				return;
			}
		} catch (TooManyTimesException | TooManyUsersException e) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
			return;
		}
		PrintWriter out = response.getWriter();
		out.println("<html><body>Hello, " + sessions.getUser(request) + ". <a href=\"?logout=1\">Log out</a></body></html>");
	}
}
