package jet.server.intf.security;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The report server's source of user passwords, reached over RMI.
 */
public interface SecurityAdapter extends Remote {
	/**
	 * The user's password, or null when there is no such user.
	 */
	String getPassword(String realm, String uid) throws RemoteException;
}
