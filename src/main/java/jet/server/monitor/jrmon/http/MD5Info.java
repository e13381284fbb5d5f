/*
 * Holds the challenge values of one Digest exchange.
 */
package jet.server.monitor.jrmon.http;

import javax.servlet.http.HttpServletRequest;

import jet.cs.CSUtil;

class MD5Info {
    String uri = null;
    String nonce = null;
    String opaque = null;
    String response = null;

    MD5Info() {

    }

    MD5Info(HttpServletRequest req) {
        // The nonce hashes the client address with the current time, so each challenge gets a new
        // one; the opaque depends only on the server name and port.
        nonce = CSUtil.getH(req.getRemoteAddr() + ":"
                + String.valueOf(System.currentTimeMillis()) + ":JEntRptSvrJZH",
                null);
        opaque = CSUtil.getH(
                req.getServerName() + ":" + req.getServerPort(), null);
        uri = req.getRequestURI();
    }
}
