package jet.server.api.http;

/**
 * A report server reached over HTTP.
 */
public interface HttpRptServer {
	HttpUserSessionManager getHttpUserSessionManager();

	void setHttpUserSessionManager(HttpUserSessionManager httpUserSessionManager);
}
