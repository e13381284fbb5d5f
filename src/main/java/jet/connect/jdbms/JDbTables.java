package jet.connect.jdbms;

/**
 * Makes table files.
 */
public class JDbTables {
	/**
	 * Creates the table file desc describes with its declared layout, or brings an existing file in
	 * another layout to it.
	 */
	public static void createTable(JDbTableDesc desc) throws Exception {
		if (!desc.isUpgraded())
			desc.upgrade();
	}
}
