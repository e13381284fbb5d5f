package guitools.psql;

import java.util.Vector;

/**
 * A group of search-condition rows (SCRow). In the SQL text a group stands in parentheses and
 * its last row's connector joins it to the next group.
 */
public class SCGroup {
	Vector rows = new Vector();
}
