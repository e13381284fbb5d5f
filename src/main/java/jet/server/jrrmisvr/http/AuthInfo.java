package jet.server.jrrmisvr.http;

import java.io.Serializable;

/**
 * A client's credentials: user, password (Basic) and Digest answer.
 */
class AuthInfo implements Serializable {
	String userName = null;
	String password = null;
	MD5Info md5Info = null;
}
