package jet.server.monitor.jrmon;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.UserSessionManager;

/**
 * The JRUserSessionManager class manages user sessions
 */
public class JRUserSessionManager implements UserSessionManager
{

    /**
     * Maps session id to session.
     */
    protected Hashtable sessions = null;

    public JRUserSessionManager() {
        // Writes the static JRUserSession.TIMEOUT, so every new manager resets the default for all
        // sessions created afterwards.
        setDefaultMaxInactiveInterval(180);
        sessions = new Hashtable();
    }

    /**
     * Returns collection of user sessions
     */
    public Vector getAllUserSessions() {
        // A copy: later changes to the table do not show in the returned Vector.
        Vector allSessions = new Vector();
        for (Enumeration e = sessions.elements(); e.hasMoreElements();) {
            allSessions.addElement(e.nextElement());
        }
        return allSessions;
    }

    /**
     * refresh a user session in table to get user session
     * @param session the established user session
     */
    public void putUsersessions(UserSession session) {
        // A session with an id already present replaces the stored one.
        sessions.put(session.getID(), session);
    }

    /**
     * Returns the user session which identifier is identical to the input
     * parameter
     */
    public UserSession getUserSession(String id) {
        // Hashtable rejects null keys, so a null id returns null here instead of throwing.
        if (id != null)
            return (UserSession) sessions.get(id);
        return null;
    }

    /**
     * Sets the default max inactive interval for the created UserSession object
     */
    public void setDefaultMaxInactiveInterval(int seconds) {
        JRUserSession.TIMEOUT = seconds;
    }

    /**
     * Returns default max inactive interval for the created UserSession object
     */
    public int getDefaultMaxInactiveInterval() {
        return JRUserSession.TIMEOUT;
    }

    public void removeAll() {
        String userKey = null;
        UserSession session = null;
        for (Enumeration e = sessions.keys(); e.hasMoreElements();) {
            userKey = (String) e.nextElement();
            session = (UserSession) sessions.get(userKey);
            // Invalidated before removal, so code still holding the session sees isValid() false.
            session.invalidate();
            sessions.remove(userKey);
        }
    }

    /**
     * Creates new UserSession object
     * @param realm String
     * @param user String
     * @param userpassword String
     * @return UserSession
     */
    public UserSession login(String realm, String user, String userpassword) {
        UserSession session = null;
        // Wrong credentials give null and store nothing.
        if (MonitorEnv.isAdminUser(realm, user, userpassword)) {
          session = new JRUserSession(realm, user);
          sessions.put(session.getID(), session);
        }

        return session;
    }

    /**
     * Invative user session to logout
     * @param session User session
     */
    public void logout(UserSession session) {
        String userKey = null;
        for (Enumeration e = sessions.keys(); e.hasMoreElements();) {
            userKey = (String) e.nextElement();
            if (userKey.equals(session.getID()))
                sessions.remove(userKey);
        }
        // The session is invalidated even if it was not in the table.
        session.invalidate();
    }
}
