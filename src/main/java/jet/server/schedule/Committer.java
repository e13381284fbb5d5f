package jet.server.schedule;

/**
 * Something whose changes a CommitRunner commits.
 */
public interface Committer {
	void commit() throws Exception;
}
