/*
 * Builds designers directly, without a frame, and checks the rules behind the condition string,
 * the renumbering of sort and group places, the splitting of the AND expression and table lookup.
 * Each test body runs on the event thread through edt, and uses the table helper from
 * QueryDesignerTest.
 */
package guitools.psql;

import static guitools.psql.QueryDesignerTest.edt;
import static guitools.psql.QueryDesignerTest.table;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * The rules the designer's code states for condition text, renumbering, converting the AND
 * expression and finding tables.
 */
public class QueryDesignerRulesTest {
	/** A designer with the columns of one table selected, and a condition text per [row][column]. */
	static PSQL withConditions(String[][] cells) {
		// The designer is never shown, so only its data and the grid's cells are exercised, not
		// mouse handling.
		PSQL p = new PSQL(new PsqlQuery());
		PsqlTable t = table("T", "A", "B", "C", "D");
		p.addPsqlTable(t);
		for (int i = 0; i < t.getColumns().size(); i++)
			p.addSelColumn(new PsqlSelColumn(t.getColumn("ABCD".substring(i, i + 1))), false);
		CritBox cb = p.getQbe().getCritBox();
		// Condition rows start at grid row 2, so cells[0] fills row 2 and cells[1] fills row 3.
		for (int r = 0; r < cells.length; r++)
			for (int c = 0; c < cells[r].length; c++)
				((CritBoxCol) cb.getColumn(c)).setTextToRow(r + 2, cells[r][c]);
		return p;
	}

	@Test
	public void conditionStringGroupsCellsByRow() throws Exception {
		edt(() -> {
			// Cells on one row are ANDed and the whole is wrapped: "= 1" under A and "> 2" under B
			// give (((T.A = 1) AND (T.B > 2))).
			assertEquals("(((T.A = 1) AND (T.B > 2)))", withConditions(new String[][] { { "= 1", "> 2" } }).getQbe().getConditionString(false));
			// Cells on different rows are ORed, and a cell holding only a space counts as empty,
			// so row 2 gives T.A = 1 and row 3 gives T.B > 2.
			assertEquals("((T.A = 1) OR (T.B > 2))",
				withConditions(new String[][] { { "= 1", " " }, { "", "> 2" } }).getQbe().getConditionString(false));
			// When every cell is blank or whitespace, the string is empty rather than "()".
			assertEquals("", withConditions(new String[][] { { " ", "" }, { "", "  " } }).getQbe().getConditionString(false));
		});
	}

	@Test
	public void groupAndOrderPlacesAreRenumbered() throws Exception {
		edt(() -> {
			PSQL p = withConditions(new String[0][]);
			Vector sel = p.getPsqlSelColumnsVector();
			PsqlSelColumn a = (PsqlSelColumn) sel.elementAt(0), d = (PsqlSelColumn) sel.elementAt(3);
			// All four columns go into the sort list in order. Numbering from 0 gives A=0, B=1,
			// C=2, D=3, and removing B moves D down to 2 while A keeps 0.
			p.getSortedSelColumn().addAll(sel);
			p.updateOrderbyVector(0);
			p.delOrderbyColumn((PsqlSelColumn) sel.elementAt(1));
			assertEquals(2, d.getOrderIndex());
			assertEquals(0, a.getOrderIndex());

			// D is already first in the group list, and A is made an aggregate. Rebuilding the
			// list then appends the non-aggregate columns B and C after D, leaving A out.
			p.getGroupbySelColumns().add(d);
			d.setGroupbyIndex(0);
			a.setCompCol(true);
			a.setAggregateColumn(true);
			p.updateGroupbyVector();
			assertEquals(Arrays.asList(d, sel.elementAt(1), sel.elementAt(2)), p.getGroupbySelColumns());
			// C is third in the group list and gets index 2, then 1 once D is removed.
			assertEquals(2, ((PsqlSelColumn) sel.elementAt(2)).getGroupbyIndex());
			p.delGroupbyColumn(d);
			assertEquals(1, ((PsqlSelColumn) sel.elementAt(2)).getGroupbyIndex());
		});
	}

	@Test
	public void andExpressionConvertsInGroupsOfFour() throws Exception {
		edt(() -> {
			PSQL p = new PSQL(new PsqlQuery());
			// A designer whose AND expression was never filled returns null, not an empty vector.
			assertNull(p.getConvertedSCGrps());
			// The tokens are read four at a time. The leading "not" is dropped and turns "=" into
			// "<>". The trailing "C" is too short for a row, so only two rows come back.
			p.getAndExpressionVector().addAll(Arrays.asList("not", "A", "=", "1", "OR", "B", "like", "'x'", "AND", "C"));
			Vector rows = (Vector) p.getConvertedSCGrps().elementAt(0);
			assertEquals(2, rows.size());
			assertArrayEquals(new String[] { "A", "<>", "1", "OR" }, (String[]) rows.elementAt(0));
			assertArrayEquals(new String[] { "B", "like", "'x'", "AND" }, (String[]) rows.elementAt(1));
			// A "(" in the first place is kept as a prefix of the first expression instead of
			// changing the operator.
			p.getAndExpressionVector().set(0, "(");
			assertEquals("( A", ((String[]) ((Vector) p.getConvertedSCGrps().elementAt(0)).elementAt(0))[0]);
		});
	}

	@Test
	public void andViewStringForms() throws Exception {
		edt(() -> {
			PSQL p = new PSQL(new PsqlQuery());
			// One group holding a single row whose connector is AND.
			Vector groups = new Vector(Arrays.asList(new Vector(Arrays.asList((Object) new String[] { "B=2", "", "", "AND" }))));
			p.setSearchConditionGroups(groups);
			// With an AND expression, the view shows the expression first, then AND and the group
			// in parentheses, ending in a space.
			p.updateAndExpression("A=1");
			assertEquals("A=1 AND ( B=2 ) ", p.getAndViewString());
			// Without an expression, only the bare row text remains: no parentheses and no
			// trailing AND.
			p.updateAndExpression(null);
			assertEquals("B=2", p.getAndViewString());
			p.setSearchConditionGroups(null);
			// With neither groups nor expression, the view is null.
			assertNull(p.getAndViewString());
			p.updateAndExpression("A=1");
			assertEquals("A=1", p.getAndViewString());
		});
	}

	@Test
	public void findTableComparesShowOrPlainNameExactly() throws Exception {
		edt(() -> {
			PSQL p = new PSQL(new PsqlQuery());
			// Both tables are named T1, but only t1 has an owner, so their show names differ:
			// dbo.T1 and T1.
			PsqlTable t1 = new PsqlTable("", "dbo", "T1"), t2 = new PsqlTable("", "", "T1");
			p.getPsqlTablesVector().addAll(Arrays.asList(t1, t2));
			assertSame(t2, p.getPsqlTableByShowName("T1"));
			assertSame(t1, p.getPsqlTableByShowName("dbo.T1"));
			// The plain-name lookup takes the first table in the vector with that name, here t1.
			// The comparison is case-sensitive, so "t1" finds nothing.
			assertSame(t1, p.getPsqlTableByName("T1"));
			assertNull(p.getPsqlTableByName("t1"));
		});
	}
}
