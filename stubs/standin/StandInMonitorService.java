/*
 * STAND-IN: the remote monitor service of the stand-in report server (see ReportServer).
 */
package standin;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Properties;

import jet.server.intf.jrs.RemoteMonitorService;
import toolkit.db.version2.ConnectionInfo;
import toolkit.db.version2.ConnectionPoolService;

/**
 * Shows the connections of the project's connection pool and disconnects them. The setting
 * poolConnections (default 0) says how many connections it draws at start, as report work would.
 */
public class StandInMonitorService implements RemoteMonitorService {
	private final ConnectionPoolService pool = new ConnectionPoolService();

	StandInMonitorService(Properties settings) throws RemoteException {
		try {
			for (int i = Integer.parseInt(settings.getProperty("poolConnections", "0")); i > 0; i--) pool.getConnection();
		} catch (SQLException e) {
			throw new RemoteException("The connection pool can't open a connection", e);
		}
	}

	public Properties[] getConnectionProperties() {
		ConnectionInfo[] infos = pool.getConnectionInfos();
		Properties[] connections = new Properties[infos.length];
		for (int i = 0; i < infos.length; i++) {
			connections[i] = new Properties();
			connections[i].setProperty("id", String.valueOf(infos[i].getId()));
			connections[i].setProperty("url", infos[i].getUrl());
			connections[i].setProperty("user", infos[i].getUser());
			connections[i].setProperty("since", String.valueOf(infos[i].getSince()));
			connections[i].setProperty("inUse", String.valueOf(infos[i].isInUse()));
		}
		return connections;
	}

	public void disconnect(String id) throws RemoteException {
		ConnectionInfo[] infos = pool.getConnectionInfos();
		for (int i = 0; i < infos.length; i++) {
			if (String.valueOf(infos[i].getId()).equals(id)) {
				try {
					pool.disconnect(infos[i]);
				} catch (SQLException e) {
					throw new RemoteException("Can't close connection " + id, e);
				}
			}
		}
	}
}
