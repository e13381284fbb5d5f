package jet.server.userman;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.resource.RptResourceManager;

/**
 * The realms' data. The realms are named by the setting jrs.realms (comma-separated, default the
 * active realm); each keeps its resource tree in the file the setting jrs.realm.&lt;realm&gt;.resources
 * names (default resources_&lt;realm&gt;.properties in the server's properties folder).
 */
public class UserDataToolkit {
	private static final Hashtable managers = new Hashtable();

	/**
	 * The realm's resource manager, or null for an unknown realm or one whose tree cannot be read.
	 */
	public static synchronized RptResourceManager getManager(String realm) {
		if (realm == null || managers.containsKey(realm))
			return realm == null ? null : (RptResourceManager) managers.get(realm);
		StringTokenizer realms = new StringTokenizer(System.getProperty("jrs.realms", ServerEnv.getActiveRealm()), ", ");
		while (realms.hasMoreTokens())
			if (realms.nextToken().equals(realm)) {
				String file = System.getProperty("jrs.realm." + realm + ".resources",
						new File(ServerEnv.propertiesPath, "resources_" + realm + ".properties").getPath());
				try {
					managers.put(realm, new RptResourceManager(realm, new File(file)));
				} catch (IOException e) {
					ServiceLogger.logError(e);
				}
				return (RptResourceManager) managers.get(realm);
			}
		return null;
	}
}
