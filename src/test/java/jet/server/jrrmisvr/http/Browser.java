package jet.server.jrrmisvr.http;

import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.server.profiling.MockResponse;

/**
 * Test helper: a client that keeps its HTTP session between requests, as a session cookie does,
 * with the requests and sessions a servlet container would make for it.
 */
public class Browser {
	/** An HTTP session: new until a later request brings it back. */
	public static class Session {
		final String id = "s" + (++count);
		final Map<String, Object> values = new HashMap<String, Object>();
		public boolean isNew = true, valid = true;
		final HttpSession proxy = (HttpSession)Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class[] { HttpSession.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getId": return id;
					case "isNew": return isNew;
					case "invalidate": valid = false; return null;
					case "getValue": case "getAttribute": return values.get(a[0]);
					case "putValue": case "setAttribute": values.put((String)a[0], a[1]); return null;
					case "removeValue": case "removeAttribute": values.remove(a[0]); return null;
					default: throw new UnsupportedOperationException(m.getName());
					}
				});
	}

	static int count = 0;
	String userAgent = "Mozilla/5.0";
	public Session session = null;
	/** The last response. */
	public MockResponse last;

	public HttpServletRequest request(String authorization) {
		if (session != null) session.isNew = false;
		return (HttpServletRequest)Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getHeader": return "Authorization".equals(a[0]) ? authorization : "User-Agent".equals(a[0]) ? userAgent : null;
					case "getSession":
						if (session != null && session.valid) return session.proxy;
						if (a != null && a[0].equals(Boolean.FALSE)) return null;
						session = new Session();
						return session.proxy;
					case "getMethod": return "GET";
					case "getRequestURI": return "/page";
					case "getRemoteAddr": return "127.0.0.1";
					case "getServerName": return "localhost";
					case "getServerPort": return 8080;
					default: throw new UnsupportedOperationException(m.getName());
					}
				});
	}

	/** The Authorization header of a Basic login. */
	public static String basic(String uid, String pwd) {
		return "Basic " + Base64.getEncoder().encodeToString((uid + ":" + pwd).getBytes());
	}

	public static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** The Authorization header answering a Digest challenge for this browser's GET of /page. */
	public static String digest(String uid, String realm, String pwd, String nonce, String opaque) throws Exception {
		String response = md5(md5(uid + ":" + realm + ":" + pwd) + ":" + nonce + ":" + md5("GET:/page"));
		return "Digest username=\"" + uid + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"/page\", response=\""
				+ response + "\"" + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
	}

	/** The quoted value of the field in a WWW-Authenticate header. */
	public static String field(String header, String name) {
		int i = header.indexOf(name + "=\"") + name.length() + 2;
		return header.substring(i, header.indexOf('"', i));
	}

	public HttpServletResponse response() {
		last = new MockResponse();
		return last.proxy;
	}
}
