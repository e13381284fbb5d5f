package jet.server.monitor.jrmon.task;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.jrmon.JRMonitor;

/**
 * The task monitor of a report server's monitor service.
 */
public class JRTaskMonitor extends JRMonitor implements TaskMonitor {
	public JRTaskMonitor(MonitorService service, int interval) {
		super(interval);
	}
}
