package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;

/**
 * The report server's table of user sessions, reached over RMI.
 */
public interface RemoteUserSessionManager extends Remote {
	/**
	 * A new session for the user, or null when the password is wrong. An externally authorized
	 * user is let in without a password. Past the maximum number of users the session is a wait
	 * session when bGetWaitSession, else TooManyUsersException.
	 */
	UserSession login(String realm, String uid, String pwd, boolean externalAuthorized, boolean bGetWaitSession) throws TooManyUsersException, RemoteException;

	/**
	 * The live or wait session of the id, its access recorded; null when there is none.
	 */
	UserSession getUserSession(String id) throws RemoteException;

	/** Vector of UserSession. */
	Vector getAllUserSessions() throws RemoteException;

	/** Vector of UserSession. */
	Vector getAllWaitUserSessions() throws RemoteException;

	void logout(String id) throws RemoteException;

	/**
	 * False when the server lets everyone in.
	 */
	boolean needSecurity() throws RemoteException;

	boolean isValidAdminUser(String realm, String uid, String pwd) throws RemoteException;
}
