package jet.server;

/**
 * The report server's environment, from settings: -Djrs.propertiesPath (the folder of the server's
 * own files, default the working folder), -Djrs.realm (the active realm, default "defaultRealm")
 * and -Djrs.commitInThread (whether the version records are committed by a thread a little after
 * each change rather than at once, default false).
 */
public class ServerEnv {
	public static String propertiesPath = System.getProperty("jrs.propertiesPath", ".");

	public static String getActiveRealm() {
		return System.getProperty("jrs.realm", "defaultRealm");
	}

	public static boolean isCommitInThread() {
		return Boolean.getBoolean("jrs.commitInThread");
	}
}
