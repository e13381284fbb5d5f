package toolkit.db.version2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pool the report server's database work draws from; every instance shares the one pool.
 * getConnection hands out an idle connection to the database the settings name (jrs.db.url,
 * default an embedded in-memory H2 database that lives as long as the program; jrs.db.user,
 * default sa; jrs.db.password, default empty), or opens a new one. Closing what it handed out
 * gives the connection back to the pool; disconnect closes a connection and drops it.
 */
public class ConnectionPoolService {
	private static final List<ConnectionInfo> pool = new ArrayList<ConnectionInfo>();
	private static int lastId = 0;

	public Connection getConnection() throws SQLException {
		String url = System.getProperty("jrs.db.url", "jdbc:h2:mem:jrs;DB_CLOSE_DELAY=-1");
		String user = System.getProperty("jrs.db.user", "sa");
		ConnectionInfo info = null;
		synchronized (pool) {
			for (ConnectionInfo c : pool)
				if (!c.inUse && c.getUrl().equals(url) && c.getUser().equals(user)) {
					info = c;
					break;
				}
			if (info == null) {
				Connection connection = DriverManager.getConnection(url, user,
						System.getProperty("jrs.db.password", ""));
				info = new ConnectionInfo(++lastId, url, user, connection);
				pool.add(info);
			}
			info.inUse = true;
		}
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class[] { Connection.class }, new Handle(info));
	}

	public ConnectionInfo[] getConnectionInfos() {
		synchronized (pool) {
			return pool.toArray(new ConnectionInfo[pool.size()]);
		}
	}

	public void disconnect(ConnectionInfo info) throws SQLException {
		synchronized (pool) {
			pool.remove(info);
		}
		info.connection.close();
	}

	/**
	 * What getConnection hands out: the pooled connection until close() gives it back.
	 */
	private static class Handle implements InvocationHandler {
		private final ConnectionInfo info;
		private boolean closed;

		Handle(ConnectionInfo info) {
			this.info = info;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (name.equals("close")) {
				if (!closed)
					synchronized (pool) {
						info.inUse = false;
					}
				closed = true;
				return null;
			}
			if (name.equals("isClosed"))
				return closed || info.connection.isClosed();
			if (name.equals("equals"))
				return proxy == args[0];
			if (name.equals("hashCode"))
				return System.identityHashCode(proxy);
			if (name.equals("toString"))
				return "pooled connection " + info;
			if (closed)
				throw new SQLException("The connection was given back to the pool");
			try {
				return method.invoke(info.connection, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}
}
