package jet.server.jrrmisvr.http;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import jet.cs.CSUtil;

/**
 * Carries Digest authentication values between the challenge and the client's answer.
 */
class MD5Info implements Serializable {
	String uri = null;
	String nonce = null;
	String opaque = null;
	String response = null;

	MD5Info(){
	}

	/**
	 * Builds a server challenge: a nonce hashed from the client address and the current time, an
	 * opaque value hashed from the server host and port, and the request URI that loginMD5 later
	 * uses.
	 */
	MD5Info(HttpServletRequest request){
		nonce = CSUtil.getH(new StringBuffer().append(request.getRemoteAddr()).append(":").append(String.valueOf(System.currentTimeMillis())).append(":JEntRptSvrJZH").toString(), null);
		opaque = CSUtil.getH(new StringBuffer().append(request.getServerName()).append(":").append(request.getServerPort()).toString(), null);
		uri = request.getRequestURI();
	}
}
