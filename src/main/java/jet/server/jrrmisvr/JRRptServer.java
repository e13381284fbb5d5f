/*
 * Holds the stub of a remote report server and, once it is set, the user session manager the local
 * side works with; that manager stays null until setUserSessionManager is called.
 */
package jet.server.jrrmisvr;

import jet.server.api.UserSessionManager;
import jet.server.api.rmi.RemoteRptServer;

/**
 * The local side of a report server reached over RMI.
 */
public class JRRptServer {
	protected RemoteRptServer remoteRptServer;
	private UserSessionManager userSessionManager = null;

	public JRRptServer(RemoteRptServer remoteRptServer) {
		this.remoteRptServer = remoteRptServer;
	}

	public UserSessionManager getUserSessionManager() {
		return userSessionManager;
	}

	public void setUserSessionManager(UserSessionManager userSessionManager) {
		this.userSessionManager = userSessionManager;
	}
}
