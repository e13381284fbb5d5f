/*
 * Keeps the login state of one HTTP session before a user session exists: the failed attempts, the
 * challenge realm and any Digest challenge.
 */
package jet.server.monitor.jrmon.http;

class RawUserSession {
    int attempts = 0;
    String realm = null;
    MD5Info md5Info = null;

    String buildAuthHeader() {
        // With realm r and no md5Info the header is Basic realm="r"; with md5Info, the nonce,
        // opaque and algorithm=MD5 follow.
        StringBuffer sb = new StringBuffer((md5Info == null ? "Basic"
                : "Digest"));

        sb.append(" realm=\"");
        sb.append(realm);
        sb.append("\"");

        if (md5Info != null) {
            sb.append(",nonce=\"");
            sb.append(md5Info.nonce);
            sb.append("\",opaque=\"");
            sb.append(md5Info.opaque);
            sb.append("\"");
            sb.append(",algorithm=MD5");
        }

        return sb.toString();
    }
}
