/*
 * Tests the tree of name clashes between a source and a target catalog from ImportExample. It
 * expects clashing nodes to be marked invalid and resolved by replace, skip or rename, and renames
 * to rewrite the source catalog's expressions and queries. The static maps on ObjNode record each
 * resolution under the old name.
 */
package jet.universe.MaintainTool.importutil;

import static org.junit.Assert.*;

import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;

import org.junit.Test;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/** The clash tree over the start's two catalogs. */
public class ObjTreeTest {
	/**
	 * Searches every level of tree.nodes for the first node whose text equals the name; a missing
	 * name fails the test with that name instead of returning null.
	 */
	static ObjNode node(ObjTree tree, String name) {
		for (int k = 0; k < tree.nodes.length; k++)
			for (int i = 0; i < tree.nodes[k].size(); i++)
				if (((ObjNode) tree.nodes[k].elementAt(i)).getText().equals(name))
					return (ObjNode) tree.nodes[k].elementAt(i);
		throw new AssertionError("no node " + name);
	}

	/**
	 * Gives a where portion's condition, and reads anything else as a formula's text, which is how
	 * summaries are read here too.
	 */
	static String text(Object o) {
		return o instanceof JetUWherePortion ? ((JetUWherePortion) o).getCondition() : ((JetUFormula) o).getFormula();
	}

	@Test
	public void resolveClashes() {
		JetUUniverse source = ImportExample.source();
		JetUDatabase db = source.getDatabase();
		db.addFormula(new JetUFormula("Amount0", "0"));
		ObjTree tree = new ObjTree(source, ImportExample.target());
		ObjNode amount = node(tree, "Amount"), total = node(tree, "Total"), city = node(tree, "pCity");
		assertTrue(amount.isInvalid() && total.isInvalid() && city.isInvalid());

		// Replacing keeps the target's Total and is recorded under its name; skipping maps pCity
		// to itself.
		assertTrue(tree.replace(total));
		assertTrue(ObjNode.replacedFlds.containsKey("Total"));
		tree.skip(city);
		assertEquals("pCity", ObjNode.skipedFlds.get("pCity"));

		// Both names are refused and Amount stays invalid; amount0 differs from the Amount0
		// formula only in case, so the check is expected to ignore case.
		assertFalse(tree.rename(amount, "Customers_Name"));
		assertFalse(tree.rename(amount, "amount0"));
		assertTrue(amount.isInvalid());
		// The Amount0 formula added above takes the first numbered variant, so Amount1 is
		// expected.
		assertEquals("Amount1", amount.createUniqueName());
		assertTrue(tree.rename(amount, "Amount1"));
		assertFalse(amount.isInvalid());
		assertEquals("Amount1", ObjNode.renamedFlds.get("Amount"));
		// Each @Amount reference in formulas, summaries and where portions is expected to follow
		// the rename, while @Customers_ID stays.
		assertEquals("@Amount1 * 2", text(db.getFormulas().elementAt(0)));
		assertEquals("Sum(@Amount1)", text(db.getSummaries().elementAt(0)));
		assertEquals("@Amount1 > 100 and @Customers_ID > 0", text(db.getWherePortions().elementAt(0)));
		// the re-check of the formulas after the rename keeps the replaced one resolved
		assertFalse(total.isInvalid() || city.isInvalid());
	}

	@Test
	public void canReplaceOnlyTheSameKind() {
		JetUUniverse source = ImportExample.source(), target = ImportExample.target();
		JetUDatabase s = source.getDatabase(), t = target.getDatabase();
		// Each pair puts one name in both catalogs: S1, D1 and H1 join objects of one kind, while
		// F1 joins a formula with a summary, Q1 a query with a table and HF a hierarchy field with
		// a table column.
		s.addFormula(new JetUFormula("F1", ""));
		t.addSummary(new JetUSummary("F1", ""));
		s.addSummary(new JetUSummary("S1", ""));
		t.addSummary(new JetUSummary("S1", ""));
		s.addDataSource(new JetUUserDataSource("D1"));
		t.addDataSource(new JetUUserDataSource("D1"));
		s.addQuery(new JetUQuery("Q1", new PsqlQuery()));
		t.getConnection().addTable(new JetUTable("Q1"));
		JetUHierDataSource h = new JetUHierDataSource("H1");
		h.addField(new JetUHDSField("HF"));
		s.addHierDataSource(h);
		t.addHierDataSource(new JetUHierDataSource("H1"));
		t.getConnection().addTable(ImportExample.table("T2", new String[] { "HF" }));
		ObjTree tree = new ObjTree(source, target);
		String[] yes = { "Customers_ID", "Total", "pCity", "CustomerList", "S1", "D1", "H1" };
		String[] no = { "Customers", "Amount", "F1", "Q1", "HF" };
		for (int i = 0; i < yes.length; i++)
			assertTrue(yes[i], node(tree, yes[i]).canReplace());
		for (int i = 0; i < no.length; i++)
			assertFalse(no[i], node(tree, no[i]).canReplace());
		assertFalse(tree.replace(node(tree, "Amount")));
		assertTrue(node(tree, "Amount").isInvalid());
	}

	@Test
	public void renamesReachTheSourceCatalog() {
		JetUUniverse source = ImportExample.source();
		JetUDatabase db = source.getDatabase();
		// @Totals must survive the rename of Total, so only whole names are expected to be
		// rewritten.
		db.addFormula(new JetUFormula("Double", "@Total * 2 + @Totals"));
		db.addWherePortion(new JetUWherePortion("InCity", "@pCity = 'X'"));
		ObjTree tree = new ObjTree(source, ImportExample.target());
		assertTrue(tree.rename(node(tree, "Customers"), "Clients"));
		assertTrue(tree.rename(node(tree, "Customers_ID"), "Clients_ID"));
		assertTrue(tree.rename(node(tree, "Total"), "Total2"));
		assertTrue(tree.rename(node(tree, "pCity"), "City"));
		// The first query is expected to follow the renames of its table and its column, in the
		// selected column and in the table's column looked up in upper case; Customers_Phone keeps
		// its name.
		PsqlQuery q = ((JetUQuery) db.getQueries().elementAt(0)).getPsqlQuery();
		assertEquals("Clients", ((PsqlTable) q.getPsqlTablesVector().elementAt(0)).getName());
		assertEquals("Clients_ID", ((PsqlSelColumn) q.getSelColsVector().elementAt(0)).getMappingName());
		assertEquals("Clients_ID", ((PsqlTable) q.getPsqlTablesVector().elementAt(0)).getColumn("CUSTOMERS_ID").getMappingName());
		assertEquals("Customers_Phone", ((PsqlSelColumn) q.getSelColsVector().elementAt(1)).getMappingName());
		assertEquals("@Total2 * 2 + @Totals", text(db.getFormulas().elementAt(1)));
		assertEquals("@Amount > 100 and @Clients_ID > 0", text(db.getWherePortions().elementAt(0)));
		assertEquals("@City = 'X'", text(db.getWherePortions().elementAt(1)));
		// Renamed queries are kept apart from renamed fields, old name to new.
		assertEquals("Clients", ObjNode.renamedQries.get("Customers"));
	}
}
