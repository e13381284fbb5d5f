package jet.server.monitor.jrmon.user;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.jrmon.JRMonitor;

/**
 * The user monitor of a report server's monitor service.
 */
public class JRUserMonitor extends JRMonitor implements UserMonitor {
	public JRUserMonitor(MonitorService service, int interval) {
		super(interval);
	}
}
