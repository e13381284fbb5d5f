/*
 * STAND-IN: the security adapter of the stand-in report server (see ReportServer).
 */
package standin;

import java.util.Properties;

import jet.server.intf.security.SecurityAdapter;

/**
 * Gives a user's password from the settings' table (user.ID=password); one table for every realm.
 */
public class StandInSecurityAdapter implements SecurityAdapter {
	private final Properties settings;

	StandInSecurityAdapter(Properties settings) {
		this.settings = settings;
	}

	public String getPassword(String realm, String uid) {
		return settings.getProperty("user." + uid);
	}
}
