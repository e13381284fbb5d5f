/*
 * Builds a JRHttpMonitorServer with one admin and one non-admin user, then checks its
 * HttpUserSessionManager against Basic and Digest credentials made by the Browser helper. A
 * Browser carries one HTTP session across its requests and records the last response, so a
 * challenge and a later login share state. check passes credentials to checkLogin, and challenge
 * sends a 401 and returns the WWW-Authenticate value.
 */
package jet.server.monitor.jrmon.http;

import static org.junit.Assert.*;
import static jet.server.jrrmisvr.http.Browser.*;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import jet.server.jrrmisvr.http.Browser;
import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.http.HttpUserSessionManager;

/**
 * The monitor console's HTTP login through JRHttpMonitorServer, with the monitor's own users.
 */
public class JRHttpUserSessionManagerTest {
	private static final String REALM = "monitor";
	private HttpUserSessionManager manager;

	@Before
	public void startServer() {
		Properties settings = new Properties();
		settings.setProperty("user.admin", "secret");
		settings.setProperty("admin.admin", "true");
		settings.setProperty("user.viewer", "viewer");
		JRHttpMonitorServer server = new JRHttpMonitorServer();
		server.init(settings);
		manager = server.getHttpUserSessionManager();
	}

	/**
	 * A null authorization stands for a request without credentials, which lets the tests check
	 * whether an earlier login is remembered in the session.
	 */
	private boolean check(Browser b, String authorization) throws Exception {
		return manager.checkLogin(b.request(authorization), REALM, new Properties());
	}

	private String challenge(Browser b, String method) throws Exception {
		manager.sendUnauthorizedResponse(b.request(null), b.response(), method, REALM);
		assertEquals(401, b.last.status);
		return b.last.authenticate;
	}

	@Test
	public void basicLoginLetsOnlyMonitorAdminsIn() throws Exception {
		Browser b = new Browser();
		// Without credentials and before any challenge, the login is refused.
		assertFalse(check(b, null));
		assertEquals("Basic realm=\"monitor\"", challenge(b, "Basic"));
		assertFalse(check(b, basic("viewer", "viewer")));
		assertFalse(check(b, basic("admin", "wrong")));
		assertTrue(check(b, basic("admin", "secret")));
		// After a successful login, a request without credentials is still accepted, because the
		// login is kept with the browser's session.
		assertTrue(check(b, null));
		assertEquals("admin", manager.getUserSession(b.request(null)).getUserID());
	}

	@Test
	public void digestLoginAnswersTheChallengeWithTheAdminsPassword() throws Exception {
		Browser b = new Browser();
		String header = challenge(b, "Digest");
		assertTrue(header, header.startsWith("Digest realm=\"monitor\",nonce=\""));
		// The issued nonce and opaque values are read back out of the challenge header so that the
		// digest can answer them.
		String nonce = field(header, "nonce"), opaque = field(header, "opaque");
		assertFalse(check(b, digest("admin", REALM, "wrong", nonce, opaque)));
		assertFalse(check(b, digest("viewer", REALM, "viewer", nonce, opaque)));
		assertTrue(check(b, digest("admin", REALM, "secret", nonce, opaque)));
		assertEquals("admin", manager.getUserSession(b.request(null)).getUserID());
	}

	@Test
	public void digestNeedsTheIssuedNonceAndOpaqueWhenGiven() throws Exception {
		Browser b = new Browser();
		String header = challenge(b, "Digest");
		String nonce = field(header, "nonce"), opaque = field(header, "opaque");
		// A digest made with any nonce other than the issued one, or with a different opaque, is
		// refused; leaving opaque out entirely is accepted.
		assertFalse(check(b, digest("admin", REALM, "secret", md5("other"), opaque)));
		assertFalse(check(b, digest("admin", REALM, "secret", nonce, md5("other"))));
		assertTrue(check(b, digest("admin", REALM, "secret", nonce, null)));
	}

	@Test
	public void afterSixFailedAttemptsEvenTheRightPasswordIsRefused() throws Exception {
		// Tries are counted in the challenge's session, so a client without it isn't let in.
		assertFalse(check(new Browser(), basic("admin", "secret")));
		Browser b = new Browser();
		challenge(b, "Basic");
		// Six wrong passwords in the same session; after that, the right password makes checkLogin
		// throw InvalidUserSessionException with "Unauthorized" instead of returning false.
		for (int i = 0; i < 6; i++)
			assertFalse(check(b, basic("admin", "wrong")));
		try {
			check(b, basic("admin", "secret"));
			fail();
		} catch (InvalidUserSessionException e) {
			assertEquals("Unauthorized", e.getMessage());
		}
	}

	@Test
	public void logoutEndsTheUserAndTheHttpSession() throws Exception {
		Browser b = new Browser();
		challenge(b, "Basic");
		assertTrue(check(b, basic("admin", "secret")));
		Browser.Session httpSession = b.session;
		String id = manager.getUserSession(b.request(null)).getID();
		// Logout must invalidate the HTTP session and remove the user session, so credential-free
		// requests are refused afterwards.
		manager.logout(b.request(null));
		assertFalse(httpSession.valid);
		assertNull(manager.getUserSession(id));
		assertFalse(check(b, null));
	}

	@Test
	public void sessionsIdlePastTheirIntervalAreLoggedOut() throws Exception {
		Browser idle = new Browser(), active = new Browser();
		challenge(idle, "Basic");
		challenge(active, "Basic");
		assertTrue(check(idle, basic("admin", "secret")));
		assertTrue(check(active, basic("admin", "secret")));
		UserSession idleSession = manager.getUserSession(idle.request(null));
		idleSession.refreshLastAccessTime();
		// The limit is 1 second: after 20 ms the idle session survives, which shows the unit is
		// seconds. After a further 1000 ms it is removed and invalidated, while the other session
		// stays.
		idleSession.setMaxInactiveInterval(1);
		manager.getUserSession(active.request(null)).refreshLastAccessTime();
		Thread.sleep(20);
		manager.removeExpiredUserSessions(active.request(null));
		assertNotNull("the interval is in seconds", manager.getUserSession(idleSession.getID()));
		Thread.sleep(1000);
		manager.removeExpiredUserSessions(active.request(null));
		assertNull(manager.getUserSession(idleSession.getID()));
		assertFalse(idleSession.isValid());
		assertNotNull(manager.getUserSession(active.request(null)));
	}
}
