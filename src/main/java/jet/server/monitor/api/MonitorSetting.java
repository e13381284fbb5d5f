package jet.server.monitor.api;

/**
 * The monitor server's settings: the monitors' refresh interval and the limits of saving report data.
 */
public interface MonitorSetting {
	public int getMonitorRefreshInterval();

	public int getMonitorMaxNumberSaveReport();

	public int getMonitorMaxMinuteSaveReport();

	public void setMonitorRefreshInterval(int itrvl);

	public void setMonitorMaxNumberSaveReport(int nbroll);

	public void setMonitorMaxTimeSaveReport(int minutes);
}
