package jet.server.jrrmisvr.http;

import java.io.Serializable;

/**
 * A client's credentials: user, password (Basic) and Digest answer.
 */
class AuthInfo implements Serializable {
	String I = null;
	String Z = null;
	MD5Info C = null;
}
