package jet.server.monitor.api.http;

import jet.server.monitor.api.MonitorServer;

/**
 * A monitor server whose console logs its users in over HTTP.
 */
public interface HttpMonitorServer extends MonitorServer {
	public HttpUserSessionManager getHttpUserSessionManager();

	public void setHttpUserSessionManager(HttpUserSessionManager sessionManager);
}
