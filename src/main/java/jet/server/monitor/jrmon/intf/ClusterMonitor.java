package jet.server.monitor.jrmon.intf;

import java.util.Vector;

import jet.server.monitor.api.MonitorService;

/**
 * The report servers a monitor server watches, a monitor service for each.
 */
public interface ClusterMonitor {
	public void addMonitorService(MonitorService service);

	public Vector getMonitorServices();
}
