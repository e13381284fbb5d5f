package jet.server.monitor.jrmon;

import jet.server.monitor.api.MonitorCounter;
import jet.server.monitor.api.database.DatabaseMonitor;

/**
 * The counts of one watched report server, which its monitor service registers in the monitor
 * server's RMI registry.
 */
public class JRMonitorCounter implements MonitorCounter
{
	private final JRMonitorService service;

	public JRMonitorCounter(JRMonitorService service)
	{
		this.service = service;
	}

	public int getCurrentConnectionNums()
	{
		DatabaseMonitor monitor = service.getDatabaseMonitor();
		return monitor == null ? 0 : monitor.getCurrentConnectionNums();
	}
}
