/*
 * Runs a monitor server inside the servlet and renders its console. init starts the server once
 * and keeps it in a field; destroy stops every monitor service it holds. Each GET copies the
 * request parameters, handles logout, drops expired sessions, checks the login and refreshes the
 * session's access time. Then, for each monitored report server, it first carries out a requested
 * disconnect and only afterwards reads and lists the connections.
 */
package example;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.http.HttpUserSessionManager;
import jet.server.monitor.jrmon.JRMonitorServer;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.server.monitor.jrmon.http.JRHttpMonitorServer;

/**
 * Example: the monitor server's console. It starts a monitor server on the monitor settings
 * (MonitorEnv) and shows its administrators, logged in with the init parameter authMethod (Digest,
 * else Basic), the database connections of each watched report server, each with a link that
 * disconnects it.
 */
public class MonitorServlet extends HttpServlet {
	/**
	 * The same realm is used to check the login and to send the challenge, so the two must match.
	 */
	private static final String REALM = "monitor";
	private JRHttpMonitorServer server;

	public void init() {
		server = JRMonitorServer.start(MonitorEnv.getSettings());
	}

	public void destroy() {
		Vector services = server.getMonitorServices();
		for (int i = 0; i < services.size(); i++) {
			((MonitorService)services.get(i)).stopAll();
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Properties parameters = new Properties();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String)names.nextElement();
			parameters.setProperty(name, request.getParameter(name));
		}
		HttpUserSessionManager sessions = server.getHttpUserSessionManager();
		response.setContentType("text/html");
		if (parameters.getProperty("logout") != null) {
			sessions.logout(request);
			response.getWriter().println("<html><body>Logged out. <a href=\"" + request.getRequestURI() + "\">Log in</a></body></html>");
			return;
		}
		sessions.removeExpiredUserSessions(request);
		try {
			if (!sessions.checkLogin(request, REALM, parameters)) {
				// Only the exact value Digest selects Digest; a missing or any other value gives
				// Basic.
				sessions.sendUnauthorizedResponse(request, response, "Digest".equals(getInitParameter("authMethod")) ? "Digest" : "Basic", REALM);
				return;
			}
			sessions.getUserSession(request).refreshLastAccessTime();
		} catch (InvalidUserSessionException e) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
			return;
		}
		PrintWriter out = response.getWriter();
		out.println("<html><body><a href=\"?logout=1\">Log out</a>");
		Vector services = server.getMonitorServices();
		for (int s = 0; s < services.size(); s++) {
			MonitorService service = (MonitorService)services.get(s);
			DatabaseMonitor monitor = service.getDatabaseMonitor();
			// s is the service's position in getMonitorServices, matched as text, e.g. server=1
			// targets the second service; the link relies on that order being the same when it is
			// clicked.
			if (String.valueOf(s).equals(parameters.getProperty("server")) && parameters.getProperty("disconnect") != null) {
				monitor.disconnect(parameters.getProperty("disconnect"));
			}
			out.println("<h2>Report server " + service.getHost() + ":" + service.getPort() + "</h2><table>");
			Properties[] connections = monitor.getConnectionProperties();
			for (int i = 0; i < connections.length; i++) {
				String id = connections[i].getProperty("id");
				// The & in the link is written as &amp; because it sits inside HTML.
				out.println("<tr><td>" + id + "</td><td>" + connections[i].getProperty("url") + "</td><td>" + connections[i].getProperty("user")
						+ "</td><td>since " + connections[i].getProperty("since") + "</td><td><a href=\"?server=" + s + "&amp;disconnect=" + id
						+ "\">Disconnect</a></td></tr>");
			}
			out.println("</table>");
		}
		out.println("</body></html>");
	}
}
