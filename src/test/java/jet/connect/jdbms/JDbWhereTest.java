/*
 * Tests record filtering with single comparers and JDbWhere trees that join two operands by AND,
 * OR, NOT or EXPR. Before each test a table with columns report, catalog and rstType is filled
 * with five records at cursors 0 to 4, the last with a null report. The is helper builds one
 * comparison from a column name, an operator number and a value. select runs a filter and returns
 * the cursors it yields, so each assertion is a list of record positions.
 */
package jet.connect.jdbms;

import static org.junit.Assert.assertEquals;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.connect.DbChar;
import jet.connect.DbSmallInt;
import jet.connect.DbValue;
import jet.util.DbValueComparer;

public class JDbWhereTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private JDbConnection connection;

	@Before
	public void makeTable() throws Exception {
		JDbTableDesc desc = new JDbTableDesc(tmp.getRoot().getPath(), "w", 4);
		desc.setColumnDesc(1, "report", Types.CHAR, 20, 0, 0);
		desc.setColumnDesc(2, "catalog", Types.CHAR, 20, 0, 0);
		desc.setColumnDesc(3, "rstType", Types.SMALLINT, 5, 0, 0);
		JDbTables.createTable(desc);
		connection = JDbConnection.connect(tmp.getRoot(), "w");
		JResultSet rs = connection.select(null);
		// Cursors 0 to 4 in order: (r1,c1,5), (r2,c3,20), (r2,c2,5), (r2,c2,30), (null,c9,7).
		Object[][] rows = { { "r1", "c1", 5 }, { "r2", "c3", 20 }, { "r2", "c2", 5 }, { "r2", "c2", 30 }, { null, "c9", 7 } };
		for (Object[] row : rows) {
			rs.insert();
			DbValue[] v = rs.getValueArray();
			((DbChar) v[1]).set((String) row[0]);
			((DbChar) v[2]).set((String) row[1]);
			((DbSmallInt) v[3]).set(((Integer) row[2]).shortValue());
			rs.update();
		}
	}

	/**
	 * An Integer becomes a DbSmallInt; any other value, null included, becomes a DbChar, which
	 * lets a test compare a char column with a number.
	 */
	private static DbValueComparer is(String column, int operator, Object value) {
		DbValueComparer comparer = new DbValueComparer();
		comparer.columnName = column;
		comparer.operator = operator;
		if (value instanceof Integer) {
			comparer.value = new DbSmallInt(null);
			((DbSmallInt) comparer.value).set(((Integer) value).shortValue());
		}
		else
			comparer.value = new DbChar((String) value);
		return comparer;
	}

	private static JDbWhere tree(Object left, int operator, Object right) {
		JDbWhere where = new JDbWhere();
		where.addExpr(left, operator, right);
		return where;
	}

	private List<Integer> select(DbValueComparer where) {
		// A JDbWhere is passed as it is; a bare comparer is wrapped in a one-node EXPR tree.
		JResultSet rs = connection.select(where instanceof JDbWhere ? (JDbWhere) where : tree(where, JDbWhere.EXPR, null));
		List<Integer> cursors = new ArrayList<Integer>();
		for (int i; (i = rs.nextRecord()) != -1;)
			cursors.add(i);
		return cursors;
	}

	@Test
	public void andOrNotAndExpressionsOverNestedTrees() throws Exception {
		// This OR holds for cursors 0, 1, 2 and 4: record 1 by catalog c3, the others because
		// their rstType of 5 or 7 passes operator 3 against 10 while 30 does not.
		JDbWhere catalogOrType = tree(is("catalog", 0, "c3"), JDbWhere.OR, is("rstType", 3, 10));
		// Report r2 holds for 1, 2 and 3; AND with the OR tree leaves 1 and 2.
		assertEquals(Arrays.asList(1, 2), select(tree(is("report", 0, "r2"), JDbWhere.AND, catalogOrType)));
		// With the OR tree true for 0, 1, 2 and 4 and report r1 true for 0, the NOT node yields
		// only 3.
		assertEquals(Arrays.asList(3), select(tree(catalogOrType, JDbWhere.NOT, is("report", 0, "r1"))));
		// An unknown tree operator acts as a plain expression.
		assertEquals(Arrays.asList(0), select(tree(is("report", 0, "r1"), 9, catalogOrType)));

		JResultSet rs = connection.select(tree(is("catalog", 0, "c3"), JDbWhere.EXPR, null));
		// Deletes the one record with catalog c3, cursor 1, so the AND query that gave 1 and 2 now
		// gives 2.
		rs.deleteAll();
		assertEquals(Arrays.asList(2), select(tree(is("report", 0, "r2"), JDbWhere.AND, catalogOrType)));
	}

	@Test
	public void comparerOperatorsNullsAndUnknownColumns() {
		// Operator 1 against 5 keeps 20, 30 and 7; operator 2 against 8 keeps 5, 5 and 7.
		assertEquals(Arrays.asList(1, 3, 4), select(is("rstType", 1, 5)));
		assertEquals(Arrays.asList(0, 2, 4), select(is("rstType", 2, 8)));
		// The upper-case column name still finds rstType, so names match regardless of case;
		// operator 4 against 20 keeps 20 and 30.
		assertEquals(Arrays.asList(1, 3), select(is("RSTTYPE", 4, 20)));
		assertEquals(Arrays.asList(0, 4), select(is("report", 5, "r2")));
		// Operator 0 with a null value matches only the null report; operator 1 with null matches
		// nothing.
		assertEquals(Arrays.asList(4), select(is("report", 0, null)));
		assertEquals(Arrays.asList(), select(is("report", 1, null)));
		// An unknown column, operator 6, or a char column compared with a number each match no
		// record.
		assertEquals(Arrays.asList(), select(is("missing", 5, "r2")));
		assertEquals(Arrays.asList(), select(is("report", 6, "r2")));
		assertEquals(Arrays.asList(), select(is("report", 0, 5)));
	}
}
