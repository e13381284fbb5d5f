package jet.server.monitor.api.task;

import jet.server.monitor.api.Monitor;

/**
 * Watches a report server's tasks, told of them by its task events.
 */
public interface TaskMonitor extends Monitor {
}
