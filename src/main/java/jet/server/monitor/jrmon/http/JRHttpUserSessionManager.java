/*
 * Handles HTTP authentication for the monitor, using servlet sessions to carry state between
 * requests. sendUnauthorizedResponse starts a challenge by storing a RawUserSession and sending a
 * 401 with a Basic or Digest header. checkLogin then reads credentials through parseAuthInfo and
 * verifies them in authenticate or loginMD5. For admin users it records the user session ID in the
 * servlet session and drops the raw one. The raw session counts failed attempts, and logout and
 * removeExpiredUserSessions clear user sessions both here and in the parent manager.
 */
package jet.server.monitor.jrmon.http;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.cs.CSUtil;
import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.http.HttpUserSessionManager;
import jet.server.monitor.jrmon.JRUserSessionManager;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.util.Base64;

public class JRHttpUserSessionManager extends JRUserSessionManager implements
		HttpUserSessionManager {
	public static final String JRM_RAW_SESSION = "jrm.raw.session";
	/**
	 * checkLogin throws once attempts exceeds this value, so with 5 it allows six failures and
	 * refuses the seventh request.
	 */
	private int maxAttempts = 5;

	public void sendUnauthorizedResponse(HttpServletRequest req, HttpServletResponse resp, String method, String realm)
			throws IOException {
		// The raw session is created only if absent, so the attempt count survives repeated
		// challenges; it is fetched back because storeRawSession returns nothing.
		storeRawSession(req);
		RawUserSession rs = getRawSession(req);
		rs.realm = realm;
		// Each Digest challenge gets a new MD5Info and so a fresh nonce, replacing the one the
		// client must echo.
		if (method.equals("Digest"))
			rs.md5Info = new MD5Info(req);

		resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		resp.setHeader("WWW-Authenticate", rs.buildAuthHeader());
		resp.setContentType("text/html");

		PrintWriter out = resp.getWriter();

		out.println("<html>");
		out.println("<head>");
		out.println("<title>Unauthorized</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("<h1>401 Unauthorized</h1>");
		out.println("</body>");
		out.println("</html>");
	}

	private RawUserSession getRawSession(HttpServletRequest req) {
		RawUserSession jus = null;
		HttpSession ss = req.getSession(false);
		if (ss != null)
			jus = (RawUserSession) ss.getValue(JRM_RAW_SESSION);

		return jus;
	}

	public UserSession loginMD5(String realm, String user, String resp, String nonce, String uri, String method)
			throws InvalidUserSessionException {
		UserSession us = null;

		// A user with no stored password is checked against an empty one.
		String pwd = MonitorEnv.getPassword(realm, user);
		if (pwd == null)
			pwd = "";

		String H1, H2, KD;

		// Builds the expected answer as the hash of H1:nonce:H2, where H1 covers the user, realm
		// and password and H2 covers the method and URI; only an exact match goes on to login.
		H1 = CSUtil.getH(user + ":" + realm + ":", pwd);
		H2 = CSUtil.getH(method + ":" + uri, null);
		KD = CSUtil.getH(H1 + ":" + nonce + ":" + H2, null);

		if (resp.equals(KD))
			us = login(realm, user, pwd);

		return us;
	}

	private UserSession authenticate(HttpServletRequest req, String realm, Properties params) throws InvalidUserSessionException, IOException {
		UserSession us = null;

		AuthInfo ai = parseAuthInfo(req, realm, params);

		if (ai != null) {
			RawUserSession rs = getRawSession(req);

			// Digest is used only when the reply echoes the nonce issued in this session's
			// challenge and, if it sends one, the same opaque; the realm and URI come from that
			// challenge. Anything else falls back to password login.
			if (rs != null && ai.md5Info != null && rs.md5Info != null && ai.userName != null && ai.md5Info.response != null
					&& ai.md5Info.nonce != null && ai.md5Info.nonce.equals(rs.md5Info.nonce)
					&& (ai.md5Info.opaque == null || ai.md5Info.opaque.equals(rs.md5Info.opaque)))
				us = loginMD5(rs.realm, ai.userName, ai.md5Info.response, ai.md5Info.nonce, rs.md5Info.uri, req.getMethod());
			else
				us = login(realm, ai.userName, ai.password);
		}

		return us;
	}

	private AuthInfo parseBasicCredentials(Properties ps) throws IOException {
		AuthInfo ai = null;

		String username = null;
		String password = null;
		String basicCredentials = null;

		// Credentials under TAG_AUTHORIZATION are Base64 of user:password, decoded with the URL
		// encoding or ISO-8859-1; a string with no colon, or a colon first, yields no user.
		basicCredentials = (String) ps.get(CSUtil.TAG_AUTHORIZATION);

		if (basicCredentials != null && basicCredentials.trim().length() > 0) {
			String up = null;

			if (CSUtil.getUrlEncoding() != null) {
				up = new String(Base64.decode(basicCredentials), CSUtil.getUrlEncoding());
			} else {
				up = new String(Base64.decode(basicCredentials), "8859_1");
			}

			int ind = -1;

			if ((ind = up.indexOf(":")) > 0) {
				username = up.substring(0, ind);
				password = up.substring(ind + 1);
			}
		} else {
			// Otherwise separate user and password parameters are read, and a missing password is
			// taken as empty.
			username = (String) ps.get(CSUtil.TAG_AUTH_UID);

			password = (String) ps.get(CSUtil.TAG_AUTH_PWD);

			if (password == null)
				password = "";
		}

		if (username != null) {
			ai = new AuthInfo();
			ai.userName = username;
			ai.password = password;
		}

		return ai;
	}

	public void removeExpiredUserSessions(HttpServletRequest req) {
		UserSession us = null;
		synchronized (sessions) {
			Vector allSessions = getAllUserSessions();
			for (int i = 0, n = allSessions.size(); i < n; i++) {
				us = (UserSession) allSessions.elementAt(i);
				// Idle time in milliseconds is compared with the limit in seconds times 1000L,
				// which is long to avoid int overflow; a limit of 1800 expires sessions idle over
				// 1,800,000 ms.
				if ((System.currentTimeMillis() - us.getLastAccessTime()) > us.getMaxInactiveInterval() * 1000L) {
					logout(req, us);
				}
			}
		}
		us = getUserSession(req);
		if (us != null)
			putUsersessions(us);
	}

	public UserSession getUserSession(HttpServletRequest req) {
		UserSession us = null;
		HttpSession ss = req.getSession(false);
		if (ss != null)
			us = getUserSession((String) ss.getValue("jrm.user.session"));

		return us;
	}

	private void storeUserSession(HttpServletRequest req, UserSession us) {
		HttpSession ss = req.getSession(true);
		try {
			// Removing the raw session drops the attempt count and the Digest challenge once login
			// succeeds.
			ss.putValue("jrm.user.session", us.getID());
			ss.removeValue(JRM_RAW_SESSION);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	private void storeRawSession(HttpServletRequest req) {
		RawUserSession rs = getRawSession(req);

		if (rs == null) {
			HttpSession ss = req.getSession(true);
			try {
				ss.putValue(JRM_RAW_SESSION, new RawUserSession());
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}

	public boolean checkLogin(HttpServletRequest req, String realm, Properties pros) throws IOException, InvalidUserSessionException {
		UserSession us = getUserSession(req);

		if (us == null) {
			RawUserSession rs = getRawSession(req);
			// Credentials count only in the session the challenge starts, where failed attempts are counted.
			if (rs == null)
				return false;
			if (rs.attempts > maxAttempts)
				throw new InvalidUserSessionException("Unauthorized");

			try {
				us = authenticate(req, realm, pros);
			} finally {
				// This is in finally so that a failed attempt is counted even when authenticate
				// throws.
				if (us == null && rs != null) {
					synchronized (rs) {
						rs.attempts++;
					}
				}
			}

			if (us != null) {
				AuthInfo ai = parseAuthInfo(req, realm, pros);
				// A Digest answer carries no password; loginMD5 has checked the one MonitorEnv holds.
				String pwd = ai.md5Info != null ? MonitorEnv.getPassword(realm, ai.userName) : ai.password;
				// Valid credentials of a non-admin user return false without storing a session or
				// counting an attempt.
				if (!MonitorEnv.isAdminUser(realm, ai.userName, pwd))
					return false;

				storeUserSession(req, us);

				return true;
			}

			return false;
		} else
			return true;
	}

	public void logout(HttpServletRequest req) {
		HttpSession ss = req.getSession(false);
		if (ss == null)
			return;

		logout(req, getUserSession(req));
	}

	public void logout(HttpServletRequest req, UserSession us) {
		if (us == null)
			return;

		HttpSession ss = req.getSession(false);
		// The servlet session is invalidated only if it holds this user session's ID; the parent
		// logout runs in every case.
		if (ss != null && us.getID().equals(ss.getValue("jrm.user.session"))) {
			try {
				ss.removeValue("jrm.user.session");
				ss.invalidate();
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}

		super.logout(us);
	}

	private AuthInfo parseAuthInfo(HttpServletRequest req, String realm, Properties pros) throws IOException {
		AuthInfo ai = null;

		String auth = req.getHeader("Authorization");

		if (auth != null && auth.length() > 0) {
			HttpSession ss = req.getSession(false);
			// For a missing or brand-new servlet session, the request parameters are parsed first,
			// and a recognized Basic or Digest header then overrides that result.
			if (ss == null || ss.isNew()) {
				ai = parseBasicCredentials(pros);
			}

			auth = auth.trim();

			int ind = -1;

			// A header with no space after the scheme keeps whatever the parameters gave.
			if ((ind = auth.indexOf(" ")) > 0) {
				if (auth.startsWith("Basic")) {
					auth = auth.substring(ind).trim();
					String up = null;

					if (CSUtil.getUrlEncoding() != null) {
						up = new String(Base64.decode(auth), CSUtil.getUrlEncoding());
					} else {
						up = new String(Base64.decode(auth), "8859_1");
					}

					if ((ind = up.indexOf(":")) > 0) {
						ai = new AuthInfo();
						ai.userName = up.substring(0, ind);
						ai.password = up.substring(ind + 1);
					}
				} else if (auth.startsWith("Digest")) {
					String userName = null;
					String nonce = null;
					String response = null;
					String opaque = null;

					// Skips the scheme and one separator, then splits name=value pairs on commas
					// and strips the quotes; the realm value is read but discarded.
					String tmp = auth.substring("Digest".length() + 1);
					StringTokenizer st = new StringTokenizer(tmp, ",");

					while (st.hasMoreTokens()) {
						auth = st.nextToken().trim();

						if ((ind = auth.indexOf("=")) > 0) {
							String key = auth.substring(0, ind).trim();
							String value = auth.substring(ind + 1).trim();

							if (key.equalsIgnoreCase("username"))
								userName = CSUtil.removeQuotes(value);
							else if (key.equalsIgnoreCase("realm"))
								CSUtil.removeQuotes(value);
							else if (key.equalsIgnoreCase("nonce"))
								nonce = CSUtil.removeQuotes(value);
							else if (key.equalsIgnoreCase("response"))
								response = CSUtil.removeQuotes(value);
							else if (key.equalsIgnoreCase("opaque"))
								opaque = CSUtil.removeQuotes(value);
						}
					}

					MD5Info mi = new MD5Info();
					mi.nonce = nonce;
					mi.opaque = opaque;
					mi.response = response;

					ai = new AuthInfo();
					ai.userName = userName;
					ai.md5Info = mi;
				}
			}
		} else
			ai = parseBasicCredentials(pros);

		return ai;
	}
}
