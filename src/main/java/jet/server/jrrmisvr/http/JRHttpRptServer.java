/*
 * Adapts a remote report server for HTTP use. The constructor wraps the remote server's user
 * session manager in a JRHttpUserSessionManager, passing on the host and port that it uses to find
 * the security adapter. It then installs that wrapper as the superclass's session manager. If
 * fetching the remote manager fails, the error is logged and no HTTP manager is installed.
 */
package jet.server.jrrmisvr.http;

import java.rmi.RemoteException;

import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.rmi.RemoteRptServer;
import jet.server.jrrmisvr.JRRptServer;
import jet.server.jrrmisvr.ServiceLogger;

public class JRHttpRptServer extends JRRptServer implements HttpRptServer{
	//functions are delegated to JRRptServer 
	private HttpUserSessionManager httpUserSessionManager = null;
	
	public JRHttpRptServer(RemoteRptServer remoteRptServer, String requestIp, String requestPort){
		super(remoteRptServer);
		try {
			setHttpUserSessionManager(new JRHttpUserSessionManager(remoteRptServer.getUserSessionManager(), requestIp, requestPort));
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Casts whatever the superclass currently holds, so the manager must have been set through
	 * setHttpUserSessionManager for the cast to hold.
	 */
	public HttpUserSessionManager getHttpUserSessionManager() {
		return (HttpUserSessionManager)super.getUserSessionManager();
	}
	
	/**
	 * Stores the manager both locally and in the superclass, which is where the getter reads it
	 * from.
	 */
	public void setHttpUserSessionManager(HttpUserSessionManager httpUserSessionManager) {
		this.httpUserSessionManager = httpUserSessionManager;
		super.setUserSessionManager(httpUserSessionManager);
	}

}
