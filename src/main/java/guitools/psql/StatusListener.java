package guitools.psql;

/**
 * Marks the parts of the search-condition panel that follow the panel's state.
 */
public interface StatusListener {
}
