package guitools.psql;

import guitools.gridbox.PlainRow;

/**
 * The first row of a criteria column: the show name of the column's table.
 */
public class TableNameRow extends PlainRow {
}
