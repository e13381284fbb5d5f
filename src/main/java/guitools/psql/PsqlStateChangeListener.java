package guitools.psql;

/**
 * Told when a state of the query designer changes ("Apply", "Distinct", "AddFmlsItem",
 * "ShowMappingNames", "Select Columns", "Edit AND Condition"): whether it is now on, and a value.
 */
public interface PsqlStateChangeListener {
	void psqlStateChanged(String name, boolean enabled, Object param);
}
