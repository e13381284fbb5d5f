package jet.server.api.http;

import javax.servlet.http.HttpServletRequest;

public class BaseHttpUtil {
	/**
	 * Whether the request comes from a Java program (the report server's client API over
	 * URLConnection) rather than a browser: its User-Agent, or the request's one when null,
	 * starts with "Java".
	 */
	public static boolean isJRClient(HttpServletRequest request, String userAgent) {
		if (userAgent == null) userAgent = request.getHeader("User-Agent");
		return userAgent != null && userAgent.startsWith("Java");
	}
}
