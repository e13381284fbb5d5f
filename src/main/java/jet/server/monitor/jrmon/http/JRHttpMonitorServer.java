/*
 * A monitor server for HTTP that keeps an HTTP-specific user session manager in the parent's
 * session manager slot. init runs the parent's setup and then installs a fresh
 * JRHttpUserSessionManager, which the getter returns by casting.
 */
package jet.server.monitor.jrmon.http;

import java.util.Properties;

import jet.server.monitor.api.http.HttpMonitorServer;
import jet.server.monitor.api.http.HttpUserSessionManager;
import jet.server.monitor.jrmon.JRMonitorServer;

public class JRHttpMonitorServer extends JRMonitorServer implements
        HttpMonitorServer {
    private HttpUserSessionManager sessionManager = null;

    public HttpUserSessionManager getHttpUserSessionManager() {
        return (HttpUserSessionManager) super.getUserSessionManager();
    }

    public void setHttpUserSessionManager(HttpUserSessionManager sessionManager) {
        super.setUserSessionManager(sessionManager);
    }

    public void init(Properties props) {
        super.init(props);
        setHttpUserSessionManager(new JRHttpUserSessionManager());
    }

}
