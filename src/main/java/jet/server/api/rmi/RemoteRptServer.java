package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The report server, reached over RMI.
 */
public interface RemoteRptServer extends Remote {
	RemoteUserSessionManager getUserSessionManager() throws RemoteException;
}
