/*
 * Exposes the database connection pool through the admin API by wrapping each pooled
 * ConnectionInfo in a JRConnectionInformation, and unwraps it again to disconnect.
 */
package jet.server.jrc.admin;

import jet.server.api.admin.ConnectionInformation;
import jet.server.api.admin.ConnectionPoolManager;
import jet.server.log.ServiceLogger;

import toolkit.db.version2.ConnectionInfo;
import toolkit.db.version2.ConnectionPoolService;

public class JRConnectionPoolManager implements ConnectionPoolManager{
    public void disconnect(ConnectionInformation conn)
    {
       ConnectionPoolService connPool=new ConnectionPoolService();
       try
       {
          // Other ConnectionInformation types are ignored without error, and failures are only
          // logged.
          if (conn instanceof JRConnectionInformation)
             connPool.disconnect(((JRConnectionInformation)conn).getConnInfo());
       }
       catch (Exception e)
       {
          ServiceLogger.logError(e);
       }
    }

    public ConnectionInformation[] getConnections()
    {
       ConnectionPoolService connPool=new ConnectionPoolService();
       ConnectionInfo[] conn=connPool.getConnectionInfos();
       // Returns null, not an empty array, when the pool reports no list.
       if (conn==null) return null;
       ConnectionInformation[] connections = new ConnectionInformation[conn.length];
       for(int i=0;i<conn.length;i++)
       {
           connections[i]=new JRConnectionInformation(conn[i]);
       }
       return connections;
    }
}
