package guitools.psql;

import guitools.gridbox.GridBox;
import guitools.gridbox.TextRow;

/**
 * A condition cell of the criteria grid. After an edit the QBE holding the grid normalizes the
 * cell and registers its parameters.
 */
public class QbeTextRow extends TextRow {
	public void textEdited(GridBox gb) {
		if (gb.getParent() instanceof QBE)
			((QBE) gb.getParent()).updateCurrentCell();
	}
}
