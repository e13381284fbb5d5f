package guitools.gridbox;

/**
 * A cell the user edits: clicking it opens the grid's text editor on it.
 */
public class TextRow extends PlainRow {
	/**
	 * Called by the grid after an edit has put new text into the cell, while the cell is still
	 * current.
	 */
	public void textEdited(GridBox gb) {
	}
}
