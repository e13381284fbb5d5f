/*
 * Holds the credentials parsed from one request, either a password or Digest fields.
 */
package jet.server.monitor.jrmon.http;

class AuthInfo {
    String userName = null;
    String password = null;
    MD5Info md5Info = null;
}
