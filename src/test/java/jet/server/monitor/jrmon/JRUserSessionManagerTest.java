/*
 * Configures MonitorEnv with one admin and one non-admin user, then takes JRUserSessionManager
 * through login, lookup, access refresh, logout and removeAll.
 */
package jet.server.monitor.jrmon;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;

public class JRUserSessionManagerTest {
	@Test
	public void adminsGetSessionsThatRefreshLogOutAndInvalidate() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("user.admin", "secret");
		settings.setProperty("admin.admin", "true");
		settings.setProperty("user.viewer", "viewer");
		MonitorEnv.init(settings);
		JRUserSessionManager manager = new JRUserSessionManager();
		long before = System.currentTimeMillis();
		// Only admins get a session: a non-admin with the right password and an admin with a wrong
		// password both get null.
		assertNull(manager.login("monitor", "viewer", "viewer"));
		assertNull(manager.login("monitor", "admin", "wrong"));
		UserSession first = manager.login("monitor", "admin", "secret"), second = manager.login("monitor", "admin", "secret");
		// Each login yields a new 32-character lowercase hex ID, even for the same user.
		assertTrue(first.getID(), first.getID().matches("[0-9a-f]{32}"));
		assertNotEquals(first.getID(), second.getID());
		assertTrue(first.getCreatedTime() >= before);
		assertSame(first, manager.getUserSession(first.getID()));
		assertEquals(manager.getDefaultMaxInactiveInterval(), first.getMaxInactiveInterval());
		first.refreshLastAccessTime();
		assertTrue(first.getLastAccessTime() > 0);

		// Logout both removes the session and invalidates it, so a later refresh throws
		// InvalidUserSessionException.
		manager.logout(first);
		assertNull(manager.getUserSession(first.getID()));
		assertFalse(first.isValid());
		try {
			first.refreshLastAccessTime();
			fail();
		} catch (InvalidUserSessionException e) {
		}
		// removeAll invalidates the sessions that are still open, not only the ones looked up
		// here.
		manager.removeAll();
		assertFalse(second.isValid());
		assertTrue(manager.getAllUserSessions().isEmpty());
	}
}
