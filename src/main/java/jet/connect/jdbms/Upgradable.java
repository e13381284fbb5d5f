package jet.connect.jdbms;

/**
 * Something stored in an older layout that can be brought to the current one.
 */
public interface Upgradable {
	/**
	 * Whether the stored layout is already the current one.
	 */
	boolean isUpgraded();

	void upgrade() throws Exception;
}
