/*
 * Wraps a pool connection's ConnectionInfo as a ConnectionInformation, handing each getter and
 * toString on to it, so every call reads the wrapped object rather than a copy taken when the
 * wrapper was built.
 */
package jet.server.jrc.admin;

import java.util.Date;

import jet.server.api.admin.ConnectionInformation;
import toolkit.db.version2.ConnectionInfo;

/**
 * A connection of the pool, as JRConnectionPoolManager lists it.
 */
public class JRConnectionInformation implements ConnectionInformation {
	private final ConnectionInfo connInfo;

	public JRConnectionInformation(ConnectionInfo connInfo) {
		this.connInfo = connInfo;
	}

	/**
	 * Gives back the wrapped object itself, for callers that need more than this interface
	 * exposes.
	 */
	public ConnectionInfo getConnInfo() {
		return connInfo;
	}

	public int getId() {
		return connInfo.getId();
	}

	public String getUrl() {
		return connInfo.getUrl();
	}

	public String getUser() {
		return connInfo.getUser();
	}

	public Date getSince() {
		return connInfo.getSince();
	}

	public boolean isInUse() {
		return connInfo.isInUse();
	}

	public String toString() {
		return connInfo.toString();
	}
}
