package guitools.gridbox;

/**
 * Told of changes in a GridBox.
 */
public interface GridBoxListener {
	/** Columns were dragged to another place. */
	void columnsMoved(GridBox gb);

	/** Another cell became current. */
	void currentChanged(GridBox gb);

	/** A row was marked or unmarked. */
	void markedRow(GridBox gb, int row, boolean mark);
}
