/*
 * Authenticates servlet requests against report server user sessions and binds each login to the
 * servlet session by storing the user session ID as an attribute. checkLogin and checkAdminLogin
 * first look for a bound session, then call resolveSession, which tries an external authority and
 * then Basic, Digest or parameter credentials from getAuthInfo. sendUnauthorizedResponse issues
 * the 401 challenge and keeps per-session raw state (realm, Digest nonce, retry count) that later
 * Digest checks and the retry limit rely on. A logout records the caller's servlet session ID so
 * that the next request carrying an Authorization header is refused once, which makes the browser
 * prompt again.
 */
package jet.server.jrrmisvr.http;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.http.BaseHttpUtil;
import jet.server.api.http.HttpExternalAuthorized;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.http.TooManyTimesException;
import jet.server.api.rmi.RemoteUserSessionManager;
import jet.server.intf.security.SecurityAdapter;
import jet.server.jrrmisvr.JRUserSessionManager;
import jet.server.jrrmisvr.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.util.Base64;

public class JRHttpUserSessionManager extends JRUserSessionManager implements HttpUserSessionManager{
	/**
	 * Servlet session attribute naming the bound user session's ID; getUserSession reads it and
	 * logout removes it.
	 */
	public static final String TAG_JRSESSION = "jrs." + "userssn"; 
	/**
	 * Servlet session attribute holding the raw session: the challenge realm, Digest data and
	 * failed-attempt count, kept until a login binds.
	 */
	public static final String TAG_RAWSESSION = "jrs." + "rawssn";
	
	/**
	 * Once a raw session's retry count reaches 5, checkLogin and checkAdminLogin throw
	 * TooManyTimesException instead of trying again.
	 */
	private int maxRetry = 5;
	
	/**
	 * Keys are servlet session IDs and values are LogoutReg entries; get, put and remove use
	 * Hashtable's own locking, while pruning locks the whole table.
	 */
	private Hashtable logoutRegistrations = new Hashtable();		//logout registrations
	/**
	 * 24*3600*1000 = 86,400,000 ms, which is one day and still fits in an int.
	 */
	private long registrationTimeout = 24*3600*1000;				//age after which a registration may be pruned
	private int maxRegistrations = 1024;						//max number of logout registrations
	//authentication from an external resource
	private HttpExternalAuthorized externalAuthorized = null;
	private boolean invalidateOnLogout = true;					//invalidate session on logout
	//source of user passwords for digest login
	private SecurityAdapter securityAdapter = null;

	/**
	 * Any failure in parsing the port or looking up the remote "securityAdapter" is logged and
	 * leaves it null, so Digest logins then compare against an empty password. An optional
	 * external authority class named by the jrs.httpExternalAuthorized system property is built
	 * with its no-argument constructor; load errors are logged and leave it null.
	 */
	public JRHttpUserSessionManager(RemoteUserSessionManager remoteUserSessionManager, String requestIp, String requestPort){
		super(remoteUserSessionManager);
		
		try {
			securityAdapter = (SecurityAdapter)(RemoteObjectFactory.getRemoteObject(requestIp, Integer.parseInt(requestPort), "securityAdapter"));
		} catch (Exception e){
			ServiceLogger.logError(e);
		}
		
		String className = System.getProperty("jrs.httpExternalAuthorized");
		if (className != null && className.trim().length() > 0){
			try {
				externalAuthorized = (HttpExternalAuthorized)Class.forName(className.trim()).newInstance();
			} catch (Throwable t){
				ServiceLogger.logError(new StringBuffer().append("Error in loading user's HttpExternalAuthorized class: ").append(className).toString());
				ServiceLogger.logError(t);
			}
		}
	}
	
	
	/**
	 * Returns an empty string rather than null when no user session is bound or it has no user ID.
	 */
	public String getUser(HttpServletRequest req){
		String user = null;
		UserSession sess = getUserSession(req);
		if (sess != null) {
			user = sess.getUserID();
		}
		
		if (user == null) {
			user = "";
		}
		
		return user;
	}
	
	/**
	 * Prepares the raw session before any external handling, so the realm and Digest challenge
	 * exist for the next request either way.
	 */
	public void sendUnauthorizedResponse(HttpServletRequest request, HttpServletResponse response, String authMethod, String realmName) throws IOException {
		createRawSession(request);
		RawUserSession rst = getRawSession(request);
		rst.realm = realmName;
		// Only a Digest challenge gets MD5Info; after a Basic challenge md5 stays null, and
		// resolveSession then takes the plain-login path.
		if (authMethod.equals("Digest")) {
			rst.md5 = new MD5Info(request);
		}
		//authentication from an external resource
		if (externalAuthorized != null){
			// A false return means the external handler has dealt with the request, so no 401 is
			// written here.
			if (!externalAuthorized.handleUnAuthenticatedRequest(request, response, authMethod, realmName)) return;
		}
		
		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		response.setHeader("WWW-Authenticate", rst.makeAuthHeader());
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println("<head>");
		out.println("<title>" + JCliResource.getMessage("CS_MSG_110") + "</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("<H1>4" + "01" + " " + JCliResource.getMessage("CS_MSG_110") + "</H1><h2>");
		out.println("</body>");
		out.println("</html>");
	}
	
	/**
	 * Never creates a servlet session; returns null when there is none, nothing is stored, or the
	 * read fails.
	 */
	private RawUserSession getRawSession(HttpServletRequest req){
		RawUserSession rst = null;
		HttpSession sess = req.getSession(false);
		if (sess == null) return rst;
		try {
			rst = (RawUserSession) sess.getValue(TAG_RAWSESSION);
		} catch (Throwable t){
			ServiceLogger.logError(t);
		}
		return rst;
	}
	
	/**
	 * Called after a successful login so that later Authorization headers on this session are no
	 * longer blocked.
	 */
	private void removeRegistration(HttpSession session){
		try {
			if (session != null){
				String sessId = session.getId();
				logoutRegistrations.remove(sessId);
			}
		} catch (Throwable t){
			ServiceLogger.logError(t);
		}
	}
	
	public UserSession loginMD5(String realm, String uid, String response, 
			String nonce, String uri, String method, Object httpSession) throws TooManyUsersException {
		return loginMD5(realm, uid, response, nonce, uri, method, httpSession, false);
	}
	
	public void setHttpExternalAuthorized(HttpExternalAuthorized externalAuthorized) {
		this.externalAuthorized = externalAuthorized;
	}

	public HttpExternalAuthorized getHttpExternalAuthorized() {
		return this.externalAuthorized;
	}


	/**
	 * A password that is missing, or unreachable over RMI, becomes empty so the digest can still
	 * be computed; it then matches only a response made with an empty password.
	 */
	public UserSession loginMD5(String realm, String uid, String response, 
			String nonce, String uri, String method, Object httpSession, boolean bGetWaitSession) throws TooManyUsersException {
		UserSession userSession = null;
		String pwd = null;
		
		try {
			if (this.securityAdapter != null){
				pwd = securityAdapter.getPassword(realm, uid);
			}
		} catch (RemoteException e){
			ServiceLogger.logError(e);
			pwd = "";
		}
		
		if (pwd == null) pwd = "";
		
		// Recomputes the expected answer from the stored password, the client's nonce and the
		// method and URI, and logs in only on an exact match; otherwise it returns null.
		if(response.equals(CSUtil.getH(CSUtil.getH(uid + ":" + realm + ":", pwd) + ":" + nonce + ":"
				+ CSUtil.getH(method + ":" + uri, null), null))){
			userSession = login(realm, uid, pwd, httpSession, false, bGetWaitSession);
		}
		return userSession;
	}
	
	/**
	 * Returns true at once if a user session is already bound; otherwise it must both log in and
	 * pass a second admin check before binding.
	 */
	public boolean checkAdminLogin(HttpServletRequest request, String realm, Properties parameters) throws TooManyUsersException, TooManyTimesException, IOException{
		if (getUserSession(request) != null) return true;
		
		RawUserSession ssn = getRawSession(request);
		// Failures are only counted on a raw session, so the lockout applies only after
		// sendUnauthorizedResponse has created one.
		if (ssn != null && ssn.retry >= maxRetry){
			throw new TooManyTimesException(JCliResource.getMessage("CS_ERR_22"));
		}
		
		//check for admin
		parameters.setProperty("isAdmin", "true");
		
		UserSession userSession = resolveSession(request, realm, parameters);
		if (userSession != null){
			AuthInfo ai = getAuthInfo(request, realm, parameters);
			// A Digest answer carries no password: loginMD5 has checked the security adapter's one. Nor
			// does an external authority's user, who has no credentials here.
			String uid = ai != null ? ai.userName : userSession.getUserID();
			String pwd = ai == null || ai.md5Info != null ? securityAdapter.getPassword(realm, uid) : ai.password;
			if (authenticator.isValidAdminUser(realm, uid, pwd)){
				bindUserSession(request, userSession);
				return true;
			} else {
				HttpSession session = request.getSession(true);
				// A failed admin check also ends any pending post-logout block for this session.
				if (session != null) expireRegistration(session);
			}	
		}
		
		if (ssn != null) ssn.retry++;
		return false;
	}
	
	/**
	 * Marking the entry ends its one-time block; the entry itself remains until removed on login
	 * or pruned.
	 */
	private void expireRegistration(HttpSession session){
		try {
			if (session != null){
				try {
					String sessId = session.getId();
					LogoutReg lgr = (LogoutReg)logoutRegistrations.get(sessId);
					if (lgr != null) lgr.markLoggedOut();
				} catch (Throwable t){
					ServiceLogger.logError(t);
				}
			}
		} catch (Throwable t){
			ServiceLogger.logError(t);
		}
	}
	
	/**
	 * Despite the variable name, this is true when a registration exists that has not yet been
	 * marked, meaning the block is still pending.
	 */
	private boolean hasActiveRegistration(HttpServletRequest request){
		boolean hasLoggedOut = false;
		try {
			HttpSession session = request.getSession(false);		//get unbound new session if exists
			if (session != null){
				try {
					String sessId = session.getId();
					LogoutReg lgr = (LogoutReg)logoutRegistrations.get(sessId);
					if (lgr != null && !lgr.isLoggedOut()) hasLoggedOut = true;
				} catch (Throwable t){
					ServiceLogger.logError(t);
				}
			}
		} catch (Throwable t){
		}
		return hasLoggedOut;
	}
	
	/**
	 * Requests from the product's own client, as detected by BaseHttpUtil.isJRClient, get no
	 * registration and so are never refused after logout.
	 */
	private void registerLogout(HttpServletRequest request, String sessId){
		try {
			if (sessId != null  && !BaseHttpUtil.isJRClient(request, null)) {
				logoutRegistrations.put(sessId, new LogoutReg());
			}
		} catch (Throwable t){
			ServiceLogger.logError(t);
		}
	}
	
	/**
	 * Runs only once the table reaches maxRegistrations. First it drops entries older than
	 * registrationTimeout; if 1024 or more remain, it removes the first 1024/2 = 512 keys in
	 * enumeration order, whatever their age.
	 */
	private void pruneLogoutRegs(){
		try {
			synchronized(logoutRegistrations){
				if (logoutRegistrations.size() >= maxRegistrations){
					Enumeration regs = logoutRegistrations.keys();
					while (regs.hasMoreElements()){
						String sessId = (String)regs.nextElement();
						if (System.currentTimeMillis() - ((LogoutReg)logoutRegistrations.get(sessId)).getTimestamp() > registrationTimeout){
							logoutRegistrations.remove(sessId);
						}
					}
					
					if (logoutRegistrations.size() >= maxRegistrations){
						int cnt = 0;
						int eCnt = maxRegistrations/2;
						regs = logoutRegistrations.keys();
						while (regs.hasMoreElements() && cnt < eCnt){
							String sessId = (String)regs.nextElement();
							logoutRegistrations.remove(sessId);
							cnt++;
						}
					}
				}
			}
		} catch (Throwable t){
			// If pruning throws, the table is cleared only when it is above the limit.
			try {
				synchronized(logoutRegistrations){
					if (logoutRegistrations.size() > maxRegistrations){
						logoutRegistrations.clear();
					}
				}
			} catch (Throwable t1){
					t1.printStackTrace();
			}
		}
	}
	
	/**
	 * Base64 credentials in the CSUtil.TAG_AUTHORIZATION parameter take precedence over the
	 * separate user and password parameters. The result is null when no user ID is found.
	 */
	private AuthInfo parseAuthInfo(Properties parameters) throws IOException{
		AuthInfo ai = null;
		String uid = null, pwd = null;
		String basic = (String)parameters.get(CSUtil.TAG_AUTHORIZATION);
		if (basic != null && basic.trim().length() > 0){
			String basicStr = null;
			if (CSUtil.getUrlEncoding() != null) {
				basicStr = new String(Base64.decode(basic), CSUtil.getUrlEncoding());
			} else {
				basicStr = new String(Base64.decode(basic), "8859_1");
			} 
			// The colon must come after at least one character: "alice:x" gives user alice and
			// password x, while ":x" yields no user.
			int idx = basicStr.indexOf(":");
			if (idx > 0) {
				uid = basicStr.substring(0, idx);
				pwd = basicStr.substring(idx + 1);
			}	
		} else {
			uid = (String)parameters.get(CSUtil.TAG_AUTH_UID);
			pwd = (String)parameters.get(CSUtil.TAG_AUTH_PWD);
			
			// Only the parameter form defaults a missing password to empty; in the Base64 form the
			// password is always set whenever a user is.
			if (pwd == null) pwd = "";
		}
		
		if (uid != null) {
			ai = new AuthInfo();
			ai.userName = uid;
			ai.password = pwd;
		}
		
		return ai;
	}
	
	/**
	 * A user accepted by the external authority wins; otherwise client credentials are tried, and
	 * null means no login.
	 */
	private UserSession resolveSession(HttpServletRequest request, String realm, Properties parameters) throws TooManyUsersException, IOException{
		UserSession userSession = null;

		//authentication from an external resource
		if (externalAuthorized != null){
			String user = externalAuthorized.getExternalAuthorizedUser(realm, request);
			if (user != null){
				userSession = loginExternalAuthorized(realm, user, request.getSession(true));	
			}
		}	
		if (userSession == null) {
			//user & password from client
			AuthInfo ai = getAuthInfo(request, realm, parameters);
			// Only the exact string "true" requests a wait session; anything else, including
			// "TRUE", does not.
			String isWait = (String)parameters.get("isWait");
			boolean bGetWait = false;
			if(isWait==null ){
				bGetWait = false;
			} else if( isWait.equals("true") ){
				bGetWait = true;
			} else {
				bGetWait = false;
			}
			
			
			if (ai != null){
				RawUserSession ssn = getRawSession(request);
				// The Digest check is used only when the header's nonce equals the nonce from this
				// session's last challenge and the opaque value, if sent, matches; otherwise the
				// credentials go through a plain login.
				if (ssn == null || ai.md5Info == null || ssn.md5 == null || ai.userName == null
						|| ai.md5Info.response == null || ai.md5Info.nonce == null || !ai.md5Info.nonce.equals(ssn.md5.nonce)
						|| (ai.md5Info.opaque != null && !ai.md5Info.opaque.equals(ssn.md5.opaque))) {
					HttpSession session = request.getSession(true);
					
					if (parameters.getProperty("isAdmin", "false").equals("true")){
						if (super.getAuthenticator().isValidAdminUser(realm, ai.userName, ai.password)){
							userSession = login(realm, ai.userName, ai.password, session, false, bGetWait);
						}
					} else {
						userSession = login(realm, ai.userName, ai.password, session, false, bGetWait);
					}
					
					if (userSession != null){
						// Success clears the session's logout registration, while failure only
						// marks it, so a single retry is not refused again.
						removeRegistration(session);
					} else {
						if (session != null) expireRegistration(session);
					}
				} else {
					// Uses the realm and URI stored at challenge time rather than values from the
					// client's header.
					return loginMD5(ssn.realm, ai.userName, ai.md5Info.response, ai.md5Info.nonce, ssn.md5.uri, request.getMethod(), request.getSession(true), bGetWait);
				}
			}
		}
		return userSession;
	}
	
	/**
	 * Logs out user sessions and wait sessions that are listed in htSessions and have been idle
	 * longer than their maximum inactive interval. Errors are logged and stop the sweep.
	 */
	public synchronized void removeExpiredUserSessions(HttpServletRequest request){
		try {
		    UserSession requestSession = null;
			Enumeration userSessions = getAllUserSessions();
			while(userSessions.hasMoreElements()){
				//check user sessions
				UserSession userSession = (UserSession)userSessions.nextElement();
				String sessionId = userSession.getID();
				if(htSessions.containsKey(sessionId)){
				    if (System.currentTimeMillis() - getLastAccessTime(sessionId) > userSession.getMaxInactiveInterval()){
				        if (externalAuthorized != null){
				        	boolean bInvalidate = externalAuthorized.askInvalidate(userSession);
				        	// askInvalidate is consulted for every expired session, but a refusal
				        	// only spares sessions that were externally authorized.
				        	if (userSession.isExternalAuthorized() && !bInvalidate){
				        		continue;
				        	}
				        	
				        	logout(request, userSession);
				        } else {
				            logout(request, userSession);
				        }
				    }
				}
			}
			userSessions = getAllWaitUserSessions();
			while(userSessions.hasMoreElements()){
				//check wait user sessions
				UserSession userSession = (UserSession)userSessions.nextElement();
				String sessionId = userSession.getID();
				if(htSessions.containsKey(sessionId)){
				    if (System.currentTimeMillis() - getLastAccessTime(userSession.getID()) > userSession.getMaxInactiveInterval()){
				        if (externalAuthorized != null){
				        	boolean bInvalidate = externalAuthorized.askInvalidate(userSession);
				        	if (userSession.isExternalAuthorized() && !bInvalidate){
				        		continue;
				        	}
				        	logout(request, userSession);
				        } else {
				            logout(request, userSession);
				        }
				    }
				}
			}
			
			// Runs after the sweep, so the request's own session is passed to putSessions only if
			// it is still bound.
			requestSession  = getUserSession(request);
			if (requestSession != null) {
				putSessions(requestSession);
			}

		} catch (Throwable t){
			ServiceLogger.logError(t);
		}
	}
	
	/**
	 * Never creates a servlet session; a missing attribute or lookup error leaves the result null.
	 */
	public UserSession getUserSession(HttpServletRequest req){
		UserSession userSession = null;
		HttpSession sess = req.getSession(false);
		
		if (sess != null){
			try {
				String userSessionId = (String)sess.getValue(TAG_JRSESSION);
				userSession = getUserSession(userSessionId);
			} catch (Throwable t){
				ServiceLogger.logError(t);
			}
		}
		
		return userSession;
	}

	
	private void bindUserSession(HttpServletRequest req, UserSession userSession){
		HttpSession sess = req.getSession(true);
		
		try {
			sess.putValue(TAG_JRSESSION, userSession.getID());
			//clear raw session
			sess.removeValue(TAG_RAWSESSION);
		} catch (Throwable t){
			ServiceLogger.logError(t);
		}
	}

	/**
	 * An existing raw session is kept, so the retry count survives repeated challenges.
	 */
	private void createRawSession(HttpServletRequest req){
		if (getRawSession(req) == null){
			HttpSession sess = req.getSession(true);
			
			try {
				sess.putValue(TAG_RAWSESSION, new RawUserSession());
			} catch (Throwable t){
				ServiceLogger.logError(t);
			}
		}
	}
	
	/**
	 * Returns true for an already-bound session. Otherwise it logs in anonymously when
	 * needSecurity is false, or through resolveSession when it is true, and binds the result.
	 */
	public boolean checkLogin(HttpServletRequest req, String realm, Properties parameters) throws TooManyUsersException, TooManyTimesException, IOException{
		UserSession userSession = getUserSession(req);

		if (userSession == null){
			RawUserSession ssn = getRawSession(req);
			if (ssn != null && ssn.retry >= maxRetry){
				throw new TooManyTimesException(JCliResource.getMessage("CS_ERR_22"));
			}
			
			if (!needSecurity()){
				String isWait = (String)parameters.get("isWait");
				boolean bGetWait = false;
				if(isWait==null ){
					bGetWait = false;
				} else if( isWait.equals("true") ){
					bGetWait = true;
				} else {
					bGetWait = false;
				}
				// Anonymous login ignores credential parameters and uses empty strings for both
				// user and password.
				userSession = login(realm, "", "", userSession, false, bGetWait);
			} else {
				userSession = resolveSession(req, realm, parameters);
			}
			
			if (userSession != null){
				bindUserSession(req, userSession);
				return true;
			}
			
			// Each failed attempt counts toward maxRetry; five failures make the next call throw.
			if (ssn != null) ssn.retry++;
			return false;
		}
		return true;
	}
	
	/**
	 * Prunes registrations first, then uses the internal path, so this logout registers the
	 * session to refuse the next Authorization header.
	 */
	public void logout(HttpServletRequest request) {
		pruneLogoutRegs();	
		
		if (request.getSession(false) != null) {
			logout(request, getUserSession(request), true);
		}
	}

	public void logout(HttpServletRequest request, UserSession userSession){
		logout(request, userSession, false);
	}

	private void logout(HttpServletRequest request, UserSession userSession, boolean bInternal){
		if (userSession != null){
			// The servlet session is found through the object stored with the user session, so it
			// may differ from the request's own session.
			HttpSession httpSession = (HttpSession)getExtObj(userSession.getID());
			if (httpSession != null){
				try {
					httpSession.removeValue(TAG_JRSESSION);
					if (invalidateOnLogout) httpSession.invalidate();
				} catch (Throwable t){
					ServiceLogger.logError(t);
				}
				
				// When the request's own session was just invalidated, this returns a new session,
				// so the registration is keyed by the ID that the browser will send next.
				HttpSession session = request.getSession(true);
				if (bInternal){
					try {
						registerLogout(request, session.getId());
					} catch (Throwable t){
						ServiceLogger.logError(t);
					}
				}
			}
			super.logout(userSession);
			if (userSession.isExternalAuthorized() && externalAuthorized != null){
				externalAuthorized.notifyLogout(userSession);
			}
		}
	}
	
	/**
	 * Reads the Authorization header when it is present and falls back to request parameters
	 * otherwise. It returns null while a post-logout block is pending, which marks that block as
	 * used.
	 */
	private AuthInfo getAuthInfo(HttpServletRequest request, String realm, Properties parameters) throws IOException {
		AuthInfo ai = null;
		String authorization = request.getHeader("Authorization");
		if (authorization != null && authorization.length() > 0) {
			if (hasActiveRegistration(request)){
				expireRegistration(request.getSession(true));
				return null;
			}
			
			HttpSession session = request.getSession(false);
			// For a new or missing session, parameter credentials are required; without them the
			// registration is expired and null is returned. A Basic header with a colon then
			// overrides what the parameters gave.
			if (session == null || session.isNew()){
				ai = parseAuthInfo(parameters);
				if (ai == null) {
					expireRegistration(request.getSession(true));
					return null;
				}
			}
			
			String auth = authorization.trim();
			int idx = auth.indexOf(" ");
			if (idx > 0) {
				if (auth.startsWith("Basic")) {
					String tmp = auth.substring(idx).trim();
					String basicStr = null;
					
					if (CSUtil.getUrlEncoding() != null) {
						basicStr = new String(Base64.decode(tmp), CSUtil.getUrlEncoding());
					} else {
						basicStr = new String(Base64.decode(tmp), "8859_1");
					}
					int idx2 = basicStr.indexOf(":");
					if (idx2 > 0) {
						ai = new AuthInfo();
						ai.userName = basicStr.substring(0, idx2);
						ai.password = basicStr.substring(idx2 + 1);
					}
				} else if (auth.startsWith("Digest")) {
					String uid = null;
					String pwd = null;
					String nonce = null;
					String responseStr = null;
					String opaque = null;
					
					// Splits the text after "Digest " on commas and reads each key=value pair,
					// removing quotes; unknown keys are ignored.
					String tmp = auth.substring("Digest".length() + 1);
					StringTokenizer tokens = new StringTokenizer(tmp, ",");
					
					while (tokens.hasMoreTokens()) {
						String token = tokens.nextToken().trim();
						int idx2 = token.indexOf("=");
						if (idx2 > 0) {
							String key = token.substring(0, idx2).trim();
							String value = token.substring(idx2 + 1).trim();
							
							if (key.equalsIgnoreCase("username")) {
								uid = CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("realm")) {
								realm = CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("nonce")) {
								nonce = CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("response")) {
								responseStr = CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("opaque")) {
								opaque = CSUtil.removeQuotes(value);
							}
						}
					}
					
					MD5Info md5 = new MD5Info();
					md5.nonce = nonce;
					md5.opaque = opaque; 
					md5.response = responseStr;
					
					ai = new AuthInfo();
					ai.userName = uid;
					ai.md5Info = md5;
				}
			}
		} else {	//credentials from request parameters
			ai = parseAuthInfo(parameters);
		}
		
		return ai;
	}
}
