package jet.server.monitor.jrmon;

import jet.server.monitor.api.MonitorSetting;

/**
 * The JRMonitorSetting class reads and writes monitor settings kept in
 * MonitorEnv
 */
public class JRMonitorSetting implements MonitorSetting
{

	public JRMonitorSetting()
	{
	}

	/**
	 * Get refresh interval for monitors
	 */
	public int getMonitorRefreshInterval()
	{
		// Thin delegate; the values live in MonitorEnv and are shared across the process.
		return MonitorEnv.getDefaultRefreshInterval();
	}

	/**
	 * Get the max number of rolls thats report data be saved to storage
	 */
	public int getMonitorMaxNumberSaveReport()
	{
		return MonitorEnv.getMaxNumberSaveReport();
	}

	/**
	 * Get max minutes for a roll that report data be saved to storage
	 */
	public int getMonitorMaxMinuteSaveReport()
	{
		return MonitorEnv.getMaxTimeSaveReport();
	}

	/**
	 * set refresh interval for monitors
	 */
	public void setMonitorRefreshInterval(int itrvl)
	{
		MonitorEnv.setDefaultRefreshInterval(itrvl);
	}

	/**
	 * set the max number of rolls thats report data be saved to storage
	 */
	public void setMonitorMaxNumberSaveReport(int nbroll)
	{
		MonitorEnv.setMaxNumberSaveReport(nbroll);
	}

	/**
	 * set max minutes for a roll that report data be saved to storage
	 */
	public void setMonitorMaxTimeSaveReport(int minutes)
	{
		// Does not change JRMonitorService's default duration, which was computed from this value
		// when that class loaded.
		MonitorEnv.setMaxTimeSaveReport(minutes);
	}
}
