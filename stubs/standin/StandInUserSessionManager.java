/*
 * STAND-IN: the user session table of the stand-in report server (see ReportServer).
 */
package standin;

import java.util.Hashtable;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.rmi.RemoteUserSessionManager;

/**
 * Logs users in against the settings' table (user.ID=password, admin.ID=true), at most maxUsers
 * live sessions; past that a wait session, which becomes live when a live one logs out.
 * Settings: security (false lets everyone in), sessionTimeout (ms).
 */
public class StandInUserSessionManager implements RemoteUserSessionManager {
	private final Properties settings;
	/** Id to live session. */
	private final Hashtable live = new Hashtable();
	/** Wait sessions, first come first. */
	private final Vector waiting = new Vector();

	StandInUserSessionManager(Properties settings) {
		this.settings = settings;
	}

	private boolean passwordMatches(String uid, String pwd) {
		return pwd != null && pwd.equals(settings.getProperty("user." + uid));
	}

	private int maxUsers() {
		return Integer.parseInt(settings.getProperty("maxUsers", "10"));
	}

	public synchronized UserSession login(String realm, String uid, String pwd, boolean externalAuthorized, boolean bGetWaitSession) throws TooManyUsersException {
		if (needSecurity() && !externalAuthorized && !passwordMatches(uid, pwd)) return null;
		UserSession userSession = new UserSession(UUID.randomUUID().toString(), uid, realm,
				Integer.parseInt(settings.getProperty("sessionTimeout", "1800000")), externalAuthorized);
		if (live.size() < maxUsers()) {
			live.put(userSession.getID(), userSession);
		} else if (bGetWaitSession) {
			waiting.add(userSession);
		} else {
			throw new TooManyUsersException("The report server has its maximum of " + maxUsers() + " users.");
		}
		return userSession;
	}

	public synchronized UserSession getUserSession(String id) {
		UserSession userSession = (UserSession)live.get(id);
		for (int i = 0; userSession == null && i < waiting.size(); i++) {
			if (((UserSession)waiting.get(i)).getID().equals(id)) userSession = (UserSession)waiting.get(i);
		}
		if (userSession != null) userSession.access();
		return userSession;
	}

	public synchronized Vector getAllUserSessions() {
		return new Vector(live.values());
	}

	public synchronized Vector getAllWaitUserSessions() {
		return new Vector(waiting);
	}

	public synchronized void logout(String id) {
		if (live.remove(id) == null) {
			for (int i = 0; i < waiting.size(); i++) {
				if (((UserSession)waiting.get(i)).getID().equals(id)) waiting.remove(i--);
			}
		}
		while (!waiting.isEmpty() && live.size() < maxUsers()) {
			UserSession userSession = (UserSession)waiting.remove(0);
			live.put(userSession.getID(), userSession);
		}
	}

	public boolean needSecurity() {
		return !"false".equals(settings.getProperty("security"));
	}

	public boolean isValidAdminUser(String realm, String uid, String pwd) {
		return passwordMatches(uid, pwd) && "true".equals(settings.getProperty("admin." + uid));
	}
}
