package guitools.psql;

import toolkit.db.PsqlSelColumn;

/**
 * Told when the query designer adds or removes a selected column or removes a join.
 */
public interface PsqlQueryChangeListener {
	void addedColumn(PsqlSelColumn col, PSQL psql);

	void removedColumn(PsqlSelColumn col, PSQL psql);

	void removedJoin(JoinLine jl, PSQL psql);
}
