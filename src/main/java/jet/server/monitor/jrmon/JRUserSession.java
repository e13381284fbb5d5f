package jet.server.monitor.jrmon;

import java.security.SecureRandom;

import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;

/**
 * Monitor user session description
 */
public class JRUserSession implements UserSession
{
	/**
	 * Default validation period
	 */
	public static int TIMEOUT = 5 * 60;

	/**
	 * One generator is shared by all session ids.
	 */
	private static final SecureRandom random = new SecureRandom();

	private String id = null;
	private String realm = null;
	private String userId = null;
	/**
	 * Every session counts as admin; login creates sessions only for credentials MonitorEnv
	 * accepts as admin.
	 */
	private boolean admin = true;
	private boolean valid = true;
	private long createdTime = 0;
	private long lastAccessTime = 0;
	/**
	 * TIMEOUT is copied when the session is built, so later changes affect only new sessions.
	 */
	private int maxInactiveInterval = TIMEOUT;

	/**
	 * Leaves id, realm and userId null.
	 */
	public JRUserSession()
	{
	}

	/**
	 * Constructor of JRUserSession class
	 * 
	 * @param realm -
	 *            the realm name of the monitor user
	 * @param userId -
	 *            the user identifier
	 */
	public JRUserSession(String realm, String userId)
	{
		this.id = generateId();
		this.realm = realm;
		this.userId = userId;
		createdTime = System.currentTimeMillis();
		maxInactiveInterval = TIMEOUT;
	}

	/**
	 * Returns the UserSession object's identifier
	 */
	public String getID()
	{
		return id;
	}

	/**
	 * Returns the realm name of the monitor user
	 */
	public String getRealm()
	{
		return realm;
	}

	/**
	 * Returns the monitor user id
	 */
	public String getUserID()
	{
		return userId;
	}

	/**
	 * Returns true if this user is the administrator
	 */
	public boolean isAdminUser()
	{
		return admin;
	}

	public void removeSessionInfo()
	{
	}

	/**
	 * Returns true if the session object is validate
	 */
	public boolean isValid()
	{
		return valid;
	}

	/**
	 * Returns the max inactive interval of this session
	 */
	public int getMaxInactiveInterval()
	{
		return maxInactiveInterval;
	}

	/**
	 * Sets the max inactive interval of this session
	 * 
	 * @param seconds -
	 *            time period
	 */
	public void setMaxInactiveInterval(int seconds)
	{
		this.maxInactiveInterval = seconds;
	}

	/**
	 * Returns last non-invalid client query time
	 */
	public long getLastAccessTime()
	{
		// 0 until refreshLastAccessTime first succeeds.
		return lastAccessTime;
	}

	/**
	 * Refresh last non-invalid client query time
	 */
	public void refreshLastAccessTime() throws InvalidUserSessionException
	{
		// Nothing in this class sets valid back to true, so an invalidated session can never be
		// refreshed.
		if (!valid)
		{
			throw new InvalidUserSessionException(
					"Invalid User Session Exception: [id = " + id
							+ "; userID = " + userId + "]");
		}
		lastAccessTime = System.currentTimeMillis();
	}

	/**
	 * Returns time when the session was created
	 */
	public long getCreatedTime()
	{
		return createdTime;
	}

	/**
	 * Returns new identifier of the session
	 */
	private String generateId()
	{
		// 16 random bytes become 32 hex characters. A byte below 0x10 is zero-padded, e.g. 0x0a
		// becomes "0a", so every id has the same length.
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xff;
			if (b < 0x10)
				sb.append('0');
			sb.append(Integer.toHexString(b));
		}
		return sb.toString();

	}

	/**
	 * Invalidates the session
	 */
	public void invalidate()
	{
		valid = false;
	}
}
