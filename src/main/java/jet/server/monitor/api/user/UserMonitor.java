package jet.server.monitor.api.user;

import jet.server.monitor.api.Monitor;

/**
 * Watches a report server's users.
 */
public interface UserMonitor extends Monitor {
}
