package jet.server.jrrmisvr.http;

import static org.junit.Assert.*;
import static jet.server.jrrmisvr.http.Browser.*;

import java.net.ServerSocket;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.server.api.UserSession;
import jet.server.api.http.HttpExternalAuthorized;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.http.TooManyTimesException;
import jet.server.api.rmi.RemoteRptServer;
import jet.server.jrrmisvr.JRUserSessionManager;
import jet.server.rmi.RemoteObjectFactory;
import standin.ReportServer;

/**
 * HTTP login through JRHttpRptServer against the stand-in report server over RMI.
 */
public class JRHttpUserSessionManagerTest {
	private static final String REALM = "reports";
	private final Properties settings = new Properties();
	private ReportServer server;
	private HttpUserSessionManager manager;

	@Before
	public void startServer() throws Exception {
		int port;
		// Port 0 lets the system pick a free port. The socket is closed before the server binds
		// that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// user.<id> gives a password and admin.<id> marks an administrator. Tests that set
		// sessionTimeout or security do so on this same object after the server has started.
		settings.setProperty("user.admin", "secret");
		settings.setProperty("admin.admin", "true");
		settings.setProperty("user.guest", "guest");
		server = ReportServer.start(port, settings);
		RemoteRptServer remote = (RemoteRptServer)RemoteObjectFactory.getRemoteObject("127.0.0.1", port, ReportServer.NAME);
		manager = new JRHttpRptServer(remote, "127.0.0.1", String.valueOf(port)).getHttpUserSessionManager();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	private boolean check(Browser b, String authorization) throws Exception {
		return manager.checkLogin(b.request(authorization), REALM, new Properties());
	}

	private String challenge(Browser b, String method) throws Exception {
		manager.sendUnauthorizedResponse(b.request(null), b.response(), method, REALM);
		assertEquals(401, b.last.status);
		return b.last.authenticate;
	}

	private Browser loggedIn(String uid, String pwd) throws Exception {
		Browser b = new Browser();
		challenge(b, "Basic");
		assertTrue(check(b, basic(uid, pwd)));
		return b;
	}

	@Test
	public void basicLoginChallengesThenBindsTheUserToTheHttpSession() throws Exception {
		Browser b = new Browser();
		// Without credentials, the first check fails. A wrong password fails too. The right one
		// succeeds, and a later request with no header still passes through the bound session.
		assertFalse(check(b, null));
		assertEquals("Basic realm=\"reports\"", challenge(b, "Basic"));
		assertTrue(b.last.body.toString().contains("401 " + JCliResource.getMessage("CS_MSG_110")));
		assertFalse(check(b, basic("guest", "wrong")));
		assertTrue(check(b, basic("guest", "guest")));
		assertTrue(check(b, null));
		assertEquals("guest", manager.getUser(b.request(null)));

		Properties parameters = new Properties();
		parameters.setProperty(CSUtil.TAG_AUTH_UID, "admin");
		parameters.setProperty(CSUtil.TAG_AUTH_PWD, "secret");
		Browser client = new Browser();
		// Credentials sent as login parameters instead of a header are accepted without any
		// challenge.
		assertTrue(manager.checkLogin(client.request(null), REALM, parameters));
		assertEquals("admin", manager.getUser(client.request(null)));
	}

	@Test
	public void tooManyFailedAttemptsAreRefusedEvenWithTheRightPassword() throws Exception {
		Browser b = new Browser();
		challenge(b, "Basic");
		// After five wrong passwords, even the right one throws TooManyTimesException with the
		// CS_ERR_22 message.
		for (int i = 0; i < 5; i++) {
			assertFalse(check(b, basic("guest", "wrong")));
		}
		try {
			check(b, basic("guest", "guest"));
			fail();
		} catch (TooManyTimesException e) {
			assertEquals(JCliResource.getMessage("CS_ERR_22"), e.getMessage());
		}
	}

	@Test
	public void digestLoginAnswersTheChallengeWithThePassword() throws Exception {
		Browser b = new Browser();
		String header = challenge(b, "Digest");
		// The header is passed as the assertion message, so a failure shows what was received.
		assertTrue(header, header.startsWith("Digest realm=\"reports\", nonce=\""));
		String nonce = field(header, "nonce"), opaque = field(header, "opaque");
		assertFalse(check(b, digest("admin", REALM, "wrong", nonce, opaque)));
		assertTrue(check(b, digest("admin", REALM, "secret", nonce, opaque)));
		assertEquals("admin", manager.getUser(b.request(null)));
	}

	@Test
	public void digestNeedsTheIssuedNonceAndOpaqueWhenGiven() throws Exception {
		Browser b = new Browser();
		String header = challenge(b, "Digest");
		String nonce = field(header, "nonce"), opaque = field(header, "opaque");
		// A nonce the server did not issue, or an opaque value other than the issued one, is
		// refused. Leaving opaque out is accepted.
		assertFalse(check(b, digest("admin", REALM, "secret", md5("other"), opaque)));
		assertFalse(check(b, digest("admin", REALM, "secret", nonce, md5("other"))));
		assertTrue(check(b, digest("admin", REALM, "secret", nonce, null)));
	}

	@Test
	public void adminLoginLetsOnlyAdministratorsIn() throws Exception {
		Browser admin = new Browser();
		challenge(admin, "Basic");
		assertTrue(manager.checkAdminLogin(admin.request(basic("admin", "secret")), REALM, new Properties()));
		Browser guest = new Browser();
		challenge(guest, "Basic");
		assertFalse(manager.checkAdminLogin(guest.request(basic("guest", "guest")), REALM, new Properties()));
		// A failed admin login by a non-administrator leaves no user session behind.
		assertNull(manager.getUserSession(guest.request(null)));
		Browser digest = new Browser();
		String header = challenge(digest, "Digest");
		assertTrue(manager.checkAdminLogin(digest.request(digest("admin", REALM, "secret", field(header, "nonce"),
				field(header, "opaque"))), REALM, new Properties()));

		// The one-element array lets the anonymous authorizer return a name the test changes
		// later. With the authorizer set, a request without credentials passes checkAdminLogin
		// only when the named user is an administrator.
		String[] external = { "admin" };
		((JRHttpUserSessionManager)manager).setHttpExternalAuthorized(new HttpExternalAuthorized() {
			public String getExternalAuthorizedUser(String realm, HttpServletRequest request) {
				return external[0];
			}
			public boolean handleUnAuthenticatedRequest(HttpServletRequest request, HttpServletResponse response, String authMethod, String realm) {
				return true;
			}
			public boolean askInvalidate(UserSession userSession) {
				return true;
			}
			public void notifyLogout(UserSession userSession) {
			}
		});
		assertTrue(manager.checkAdminLogin(new Browser().request(null), REALM, new Properties()));
		external[0] = "guest";
		assertFalse(manager.checkAdminLogin(new Browser().request(null), REALM, new Properties()));
	}

	@Test
	public void logoutEndsTheSessionAndChallengesResentCredentials() throws Exception {
		Browser b = loggedIn("guest", "guest");
		Browser.Session httpSession = b.session;
		// Logout invalidates the HTTP session and drops the user session by its id. The same
		// credentials resent right away are refused.
		String id = manager.getUserSession(b.request(null)).getID();
		manager.logout(b.request(null));
		assertFalse(httpSession.valid);
		assertNull(((JRUserSessionManager)manager).getUserSession(id));
		assertFalse(check(b, basic("guest", "guest")));
	}

	@Test
	public void logoutRegistrationHoldsForOneChallengeAndNotForJavaClients() throws Exception {
		Browser b = loggedIn("guest", "guest");
		manager.logout(b.request(null));
		// The refusal after logout lasts only until the next challenge, after which the same login
		// works again. A client whose user agent is "Java/17" is not held back at all.
		assertFalse(check(b, basic("guest", "guest")));
		challenge(b, "Basic");
		assertTrue(check(b, basic("guest", "guest")));

		Browser client = new Browser();
		client.userAgent = "Java/17";
		challenge(client, "Basic");
		assertTrue(check(client, basic("guest", "guest")));
		manager.logout(client.request(null));
		assertTrue(check(client, basic("guest", "guest")));
	}

	@Test
	public void sessionsIdlePastTheirIntervalAreLoggedOut() throws Exception {
		// The timeout is 500 ms and the idle browser waits 700 ms. A request from the active
		// browser then removes the idle user session and invalidates its HTTP session, while the
		// active one stays.
		settings.setProperty("sessionTimeout", "500");
		Browser idle = loggedIn("guest", "guest");
		Thread.sleep(700);
		Browser active = loggedIn("admin", "secret");
		manager.removeExpiredUserSessions(active.request(null));
		assertNull(manager.getUserSession(idle.request(null)));
		assertFalse(idle.session.valid);
		assertNotNull(manager.getUserSession(active.request(null)));
	}

	@Test
	public void withoutSecurityEveryRequestIsTheAnonymousUser() throws Exception {
		// With security off, a request without credentials passes and still gets a user session,
		// with an empty user ID.
		settings.setProperty("security", "false");
		Browser b = new Browser();
		assertTrue(check(b, null));
		UserSession userSession = manager.getUserSession(b.request(null));
		assertEquals("", userSession.getUserID());
	}
}
