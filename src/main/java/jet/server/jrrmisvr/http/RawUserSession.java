package jet.server.jrrmisvr.http;

import java.io.Serializable;

/**
 * What an HTTP session holds between a 401 challenge and the login: the realm, the Digest
 * challenge (none for Basic) and the failed attempts.
 */
class RawUserSession implements Serializable {
	String realm = null;
	MD5Info md5 = null;
	int retry = 0;

	/**
	 * The WWW-Authenticate header of the challenge.
	 */
	String makeAuthHeader() {
		StringBuffer sb = new StringBuffer(md5 == null ? "Basic" : "Digest");
		sb.append(" realm=\"").append(realm).append("\"");
		if (md5 != null) {
			sb.append(", nonce=\"").append(md5.nonce).append("\", opaque=\"").append(md5.opaque).append("\", algorithm=MD5");
		}
		return sb.toString();
	}
}
