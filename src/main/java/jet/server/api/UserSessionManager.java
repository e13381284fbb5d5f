package jet.server.api;

/**
 * The user session manager a report server is given (JRRptServer.setUserSessionManager).
 */
public interface UserSessionManager {
}
