package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;
import jet.server.api.rmi.RemoteUserSessionManager;

/**
 * The local side of the report server's remote user session manager. It keeps the sessions
 * logged in through it with the object each is kept for (its external object, an HTTP session).
 */
public class JRUserSessionManager implements UserSessionManager {
	protected RemoteUserSessionManager remoteUserSessionManager;
	/** Checks users' passwords and admin flags. */
	protected RemoteUserSessionManager authenticator;
	/** Session id to the session as last put here, with its last access time. */
	protected Hashtable htSessions = new Hashtable();
	/** Session id to its external object. */
	private Hashtable extObjs = new Hashtable();

	public JRUserSessionManager(RemoteUserSessionManager remoteUserSessionManager) {
		this.remoteUserSessionManager = remoteUserSessionManager;
		this.authenticator = remoteUserSessionManager;
	}

	public RemoteUserSessionManager getAuthenticator() {
		return authenticator;
	}

	/**
	 * Logs the user in, keeping extObj (may be null) as the session's external object. Null when
	 * refused or the server can't be reached.
	 */
	public UserSession login(String realm, String uid, String pwd, Object extObj, boolean externalAuthorized, boolean bGetWaitSession) throws TooManyUsersException {
		UserSession userSession = null;
		try {
			userSession = remoteUserSessionManager.login(realm, uid, pwd, externalAuthorized, bGetWaitSession);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		if (userSession != null) {
			putSessions(userSession);
			if (extObj != null) extObjs.put(userSession.getID(), extObj);
		}
		return userSession;
	}

	/**
	 * Logs in a user whom an external authority let in.
	 */
	public UserSession loginExternalAuthorized(String realm, String uid, Object extObj) throws TooManyUsersException {
		return login(realm, uid, null, extObj, true, false);
	}

	/**
	 * The live or wait session of the id on the server; null when none.
	 */
	public UserSession getUserSession(String id) {
		if (id == null) return null;
		try {
			return remoteUserSessionManager.getUserSession(id);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Object getExtObj(String id) {
		return id == null ? null : extObjs.get(id);
	}

	/**
	 * Keeps the session as it is now, its last access time included.
	 */
	public void putSessions(UserSession userSession) {
		htSessions.put(userSession.getID(), userSession);
	}

	/**
	 * The last access time of the session as last put here; 0 when it isn't here.
	 */
	public long getLastAccessTime(String id) {
		UserSession userSession = (UserSession)htSessions.get(id);
		return userSession == null ? 0 : userSession.getLastAccessTime();
	}

	/** The server's live sessions. */
	public Enumeration getAllUserSessions() throws RemoteException {
		return remoteUserSessionManager.getAllUserSessions().elements();
	}

	/** The server's wait sessions. */
	public Enumeration getAllWaitUserSessions() throws RemoteException {
		return remoteUserSessionManager.getAllWaitUserSessions().elements();
	}

	public void logout(UserSession userSession) {
		String id = userSession.getID();
		htSessions.remove(id);
		extObjs.remove(id);
		try {
			remoteUserSessionManager.logout(id);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public boolean needSecurity() throws RemoteException {
		return remoteUserSessionManager.needSecurity();
	}
}
