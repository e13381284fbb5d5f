package toolkit.db.version2;

import java.sql.Connection;
import java.util.Date;

/**
 * One connection of the ConnectionPoolService: its id, database URL, user, when it was opened and
 * whether it is handed out now.
 */
public class ConnectionInfo {
	final Connection connection;
	private final int id;
	private final String url;
	private final String user;
	private final Date since = new Date();
	boolean inUse;

	ConnectionInfo(int id, String url, String user, Connection connection) {
		this.id = id;
		this.url = url;
		this.user = user;
		this.connection = connection;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public Date getSince() {
		return since;
	}

	public boolean isInUse() {
		return inUse;
	}

	public String toString() {
		return id + " " + url + " " + user + " since " + since + (inUse ? " in use" : " idle");
	}
}
