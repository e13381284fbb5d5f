/*
 * Checks that UnionVerifier accepts a catalog query only when it isn't the named query itself and
 * its selected columns match in count and, position by position, in kind.
 */
package jet.util;

import static org.junit.Assert.*;

import java.sql.Types;

import jet.universe.JetUQuery;

import org.junit.Test;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;

public class UnionVerifierTest {
	/** A catalog query whose selected columns have the types. */
	static JetUQuery query(String name, int... types) {
		// Columns are named C0, C1... and carry only their SQL type; their other fields are empty
		// or zero.
		PsqlQuery q = new PsqlQuery();
		for (int i = 0; i < types.length; i++)
			q.getSelColsVector().addElement(new PsqlSelColumn(new PsqlColumn(null, "C" + i, types[i], "", 0, 0, 0, 0, 0, "")));
		return new JetUQuery(name, q);
	}

	@Test
	public void onlyAnotherQueryWithAsManyColumnsOfTheSameKindsMatches() {
		JetUQuery self = query("Orders", Types.INTEGER, Types.VARCHAR, Types.DATE);
		IntKeyHashtable info = UnionVerifier.getQueryInfo(self.getPsqlQuery());
		assertFalse(UnionVerifier.verify(info, "Orders", self));
		// DECIMAL, CHAR and TIMESTAMP differ from INTEGER, VARCHAR and DATE but are expected to
		// count as the same numeric, character and date kinds.
		assertTrue(UnionVerifier.verify(info, "Orders", query("Other", Types.DECIMAL, Types.CHAR, Types.TIMESTAMP)));
		assertFalse(UnionVerifier.verify(info, "Orders", query("Fewer", Types.INTEGER, Types.VARCHAR)));
		assertFalse(UnionVerifier.verify(info, "Orders", query("More", Types.INTEGER, Types.VARCHAR, Types.DATE, Types.INTEGER)));
		assertFalse(UnionVerifier.verify(info, "Orders", query("Swapped", Types.VARCHAR, Types.INTEGER, Types.DATE)));
		assertFalse(UnionVerifier.verify(info, "Orders", query("Binary", Types.INTEGER, Types.VARCHAR, Types.BINARY)));
	}
}
