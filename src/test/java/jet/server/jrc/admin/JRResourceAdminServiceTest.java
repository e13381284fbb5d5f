/*
 * Checks the resource admin service over a real resource tree kept in a properties file in a
 * temporary folder, with a fresh realm for each test. Each call names the realm and a node path.
 * Each change is checked in the saved file, which saved() reads back through a new
 * RptResourceManager rather than through the service. Paths come in two spellings: plain ones such
 * as "/cat/a.cls", and ones starting with "(R)" whose segments may carry a kind tag such as (Rpt),
 * (F), (C) or (D), with an added H for hidden. refused() checks the exact message of each refusal.
 */
package jet.server.jrc.admin;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.JSvrResource;
import jet.server.api.admin.ResourceNodeInfo;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.UnknownResource;
import jet.server.resource.ResourceTreeMan;
import jet.server.resource.RptResourceManager;
import jet.server.resource.RptResourceNode;
import jet.server.userman.UserDataToolkit;

public class JRResourceAdminServiceTest {
	/**
	 * The counter is static, so no two tests in one run share a realm name ("test1", "test2",
	 * ...).
	 */
	private static int realms = 0;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final JRResourceAdminService service = new JRResourceAdminService();
	private String realm;
	private File tree, reports, other;

	/**
	 * A realm whose tree file is in the temporary folder, beside reports/ (a.cls, b.cls, notes.txt,
	 * sales.cat, sub/c.cls) and other/ (new.cat, y.cls).
	 */
	@Before
	public void makeRealm() throws Exception {
		realm = "test" + ++realms;
		tree = new File(tmp.getRoot(), "tree.properties");
		// jrs.realms lists the realms, and jrs.realm.<name>.resources names the tree file. The
		// file itself is not created here.
		System.setProperty("jrs.realms", "other, " + realm);
		System.setProperty("jrs.realm." + realm + ".resources", tree.getPath());
		reports = tmp.newFolder("reports");
		other = tmp.newFolder("other");
		for (String name : new String[] { "reports/a.cls", "reports/b.cls", "reports/notes.txt", "reports/sales.cat",
				"other/new.cat", "other/y.cls" })
			tmp.newFile(name);
		tmp.newFolder("reports", "sub");
		tmp.newFile("reports/sub/c.cls");
	}

	private RptResourceNode saved(String path) throws Exception {
		// The tree is loaded afresh from the file, then the plain path is walked one name at a
		// time. Empty names are skipped, so "/" gives the root and "/cat/b" walks "cat" then "b".
		RptResourceNode node = new RptResourceManager(realm, tree).getResourceRoot();
		for (String name : path.substring(1).split("/"))
			node = name.isEmpty() ? node : node.getRscByName(name);
		return node;
	}

	private interface Call {
		void run() throws Exception;
	}

	/**
	 * The check passes only if the call throws and its message equals the text exactly. Returning
	 * normally fails with that text.
	 */
	private void refused(String message, Call call) {
		try {
			call.run();
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
			return;
		}
		fail(message);
	}

	/**
	 * Returns the formatted full names in the vector's order.
	 */
	private String[] names(Vector infos) {
		String[] names = new String[infos.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((ResourceNodeInfo) infos.get(i)).getFullFmtName();
		return names;
	}

	@Test
	public void addsNodesNamedOrNumberedWithOrWithoutARealPathAndSaves() throws Exception {
		// A given name is used as is. Without a name, a node is called "resource" plus a counter,
		// 0 and then 1, and both "/" and "(R)/" reach the root.
		assertEquals("rep", service.addResourceNode(realm, "/", "rep", reports.getPath()));
		assertEquals("resource0", service.addResourceNode(realm, "/", null, null));
		assertEquals("resource1", service.addResourceNode(realm, "(R)/", null, null));
		// A node whose real path is a catalog lists the catalog's reports as subnodes.
		// "/cat/a.cls" resolves to reports/a.cls even though a.cls was never added by hand.
		assertEquals("cat", service.addResourceNode(realm, "/", "cat", new File(reports, "sales.cat").getPath()));
		assertEquals("b", service.addResourceNode(realm, "/cat", "b", new File(reports, "b.cls").getPath()));
		assertEquals("/rep", saved("/rep").getFullName());
		assertNotNull(saved("/resource1"));
		assertEquals(new File(reports, "a.cls").getPath(), saved("/cat/a.cls").getRealPath());
		assertNotNull(saved("/cat/b"));
	}

	@Test
	public void addRefusesAndLeavesTheTreeAsItWas() throws Exception {
		service.addResourceNode(realm, "/", "cat", new File(reports, "sales.cat").getPath());
		String missing = new File(reports, "none.cls").getPath();
		// The refusals cover a duplicate name, a real path that does not exist, a non-report file
		// from the catalog's folder, a report from another folder than the catalog's, a parent
		// whose real path is a file, an unknown realm (reported by its name) and an unknown parent
		// (reported by its path).
		refused("The name is duplicated: cat", () -> service.addResourceNode(realm, "/", "cat", null));
		refused(JSvrResource.getMessage("RSCEDITOR_ERROR14", missing),
				() -> service.addResourceNode(realm, "/", null, missing));
		refused(JSvrResource.getMessage("RSCEDITOR_ERROR12"),
				() -> service.addResourceNode(realm, "/cat", null, new File(reports, "notes.txt").getPath()));
		refused(JSvrResource.getMessage("RSCEDITOR_ERROR11"),
				() -> service.addResourceNode(realm, "/cat", null, new File(other, "y.cls").getPath()));
		refused("Cannot add a node under /cat/a.cls: its real path is a file.",
				() -> service.addResourceNode(realm, "/cat/a.cls", null, null));
		refused("nowhere", () -> service.addResourceNode("nowhere", "/", null, null));
		refused("/none", () -> service.addResourceNode(realm, "/none", null, null));
		// No refused call left a node behind: cat still lists its 2 subnodes, and the
		// auto-numbered resource0 was never saved.
		assertEquals(2, service.getSubRscNodesInfo(realm, "(R)/cat", 0).size());
		assertNull(saved("/resource0"));
	}

	@Test
	public void editsANodeAndSavesOnlyWhenSomethingChanged() throws Exception {
		service.addResourceNode(realm, "/", "rep", reports.getPath());
		// With the file deleted, an edit that changes nothing must not save, so the file stays
		// absent.
		tree.delete();
		service.editResourceNode(realm, "/rep", "rep", reports.getPath(), null, true, false);
		assertFalse(tree.exists());
		// The new name, description and flags are saved. With the sixth argument false, the
		// default reachable value of subnodes is saved as 2, and the seventh argument turns on
		// shared-disk mapping. The real path is stored in canonical form, so the trailing "/." is
		// dropped.
		service.editResourceNode(realm, "/rep", "reports", reports.getPath() + "/.", "Monthly", false, true);
		RptResourceNode node = saved("/reports");
		assertEquals("Monthly", node.getDescription());
		assertEquals(2, node.getDefReachableOfSubnodes());
		assertTrue(node.isMapSharedDisk());
		assertEquals(reports.getCanonicalPath(), node.getRealPath());
	}

	@Test
	public void aNewCatalogPathRearrangesTheSubnodesUnlessAnAliasWouldBreak() throws Exception {
		try (FileWriter w = new FileWriter(tree)) {
			// The tree is written by hand: node cat under the root (parent 0), a.cls under cat,
			// and an alias "sales" to /cat/a.cls.
			w.write("node.1.name=cat\nnode.1.parent=0\nnode.2.name=a.cls\nnode.2.parent=1\nalias.sales=/cat/a.cls\n");
		}
		String newCat = new File(other, "new.cat").getPath();
		// other/ holds y.cls but no a.cls. The refusal names the new path, the alias and its
		// target, and cat keeps no real path.
		refused(JSvrResource.getMessage("RSCEDITOR_ERROR19", new String[] { newCat, "sales", "/cat/a.cls" }),
				() -> service.editResourceNode(realm, "/cat", "cat", newCat, null, true, false));
		assertNull(service.getResourceNodeInfo(realm, "(R)/cat").getRealPath());
		service.addResourceNode(realm, "/", "cat2", new File(reports, "sales.cat").getPath());
		// cat2 has no alias in its way, so the change goes through, and cat2 now lists only
		// other/'s report y.cls.
		service.editResourceNode(realm, "/cat2", "cat2", newCat, null, true, false);
		assertEquals(Arrays.asList("(R)/cat2/y.cls"), Arrays.asList(names(service.getSubRscNodesInfo(realm, "(R)/cat2", 0))));
	}

	@Test
	public void editRefusals() throws Exception {
		service.addResourceNode(realm, "/", "a", null);
		service.addResourceNode(realm, "/", "b", null);
		String missing = new File(reports, "none.txt").getPath();
		// A name of only a space counts as empty. A name holding "/" is not valid, the root cannot
		// be renamed, and a missing real path is refused with the same message as on add.
		refused("Edit Failed! The name cannot be empty.", () -> service.editResourceNode(realm, "/a", " ", null, null, true, false));
		refused("The name is duplicated: b", () -> service.editResourceNode(realm, "/a", "b", null, null, true, false));
		refused("The name is not valid: a/b", () -> service.editResourceNode(realm, "/a", "a/b", null, null, true, false));
		refused("The root cannot be renamed.", () -> service.editResourceNode(realm, "/", "top", null, null, true, false));
		refused(JSvrResource.getMessage("RSCEDITOR_ERROR14", missing),
				() -> service.editResourceNode(realm, "/a", "a", missing, null, true, false));
	}

	@Test
	public void deletesANodeDeclaresAFolderAndCancelsTheDeclaration() throws Exception {
		service.addResourceNode(realm, "/", "rep", reports.getPath());
		service.addResourceNode(realm, "/", "gone", null);
		service.deleteResourceNode(realm, "/gone");
		assertNull(saved("/gone"));
		// The root cannot be deleted.
		refused("Cannot remove this Resource Node: /", () -> service.deleteResourceNode(realm, "/"));

		// Declaring the hidden directory "sub" found under the real folder turns it into a visible
		// (D) node that lists its own files, here c.cls as a hidden report. Undeclaring it brings
		// the (DH) entry back in the saved tree. A resource node and a plain path are refused,
		// each with its path as the message.
		service.declareVirtualNode(realm, "(R)/rep/(DH)sub", true);
		assertFalse(service.getResourceNodeInfo(realm, "(R)/rep/(D)sub").isHidden());
		assertEquals("(R)/rep/(D)sub/(Rpt)c.cls", names(service.getSubRscNodesInfo(realm, "(R)/rep/(D)sub", 0))[0]);
		service.declareVirtualNode(realm, "(R)/rep/(D)sub", false);
		assertNotNull(new RptResourceManager(realm, tree).getResourceTreeMan().getNodeInfo("(R)/rep/(DH)sub"));
		refused("(R)/rep", () -> service.declareVirtualNode(realm, "(R)/rep", true));
		refused("/rep/sub", () -> service.declareVirtualNode(realm, "/rep/sub", true));
	}

	@Test
	public void tellsOfANodeAndOfItsSubnodes() throws Exception {
		service.addResourceNode(realm, "/", "rep", reports.getPath());
		// The doubled and trailing slashes still reach /rep.
		service.addResourceNode(realm, "//rep/", "inner", null);
		ResourceNodeInfo rep = service.getResourceNodeInfo(realm, "(R)/rep");
		assertTrue(rep.isResourceNode() && rep.isReachableOfSubNodes());
		assertEquals(reports.getPath(), rep.getRealPath());
		assertEquals("rep", rep.getName());
		assertEquals("/rep", rep.getFullName());
		// Parentheses in a node's own name, as in "v(2)", stay part of the name and are not read
		// as a tag.
		service.addResourceNode(realm, "/", "v(2)", null);
		ResourceNodeInfo versioned = service.getResourceNodeInfo(realm, "(R)/v(2)");
		assertEquals("/v(2)", versioned.getFullName());
		assertEquals("v(2)", versioned.getName());
		Vector subs = service.getSubRscNodesInfo(realm, "(R)/rep", 0);
		// Added resource nodes come first, then the real folder's entries in name order, each
		// tagged with its kind and H while hidden.
		assertEquals(Arrays.asList("(R)/rep/inner", "(R)/rep/(RptH)a.cls", "(R)/rep/(RptH)b.cls", "(R)/rep/(FH)notes.txt",
				"(R)/rep/(CH)sales.cat", "(R)/rep/(DH)sub"), Arrays.asList(names(subs)));
		ResourceNodeInfo a = (ResourceNodeInfo) subs.get(1);
		assertTrue(a.isReport() && a.isHidden() && !a.isResourceNode() && !a.isFile());
		assertEquals("/rep/a.cls", a.getFullName());
		assertEquals("a.cls", a.getName());
		assertEquals("(RptH)a.cls", a.getFmtName());
		assertTrue(((ResourceNodeInfo) subs.get(3)).isFile());
		assertTrue(((ResourceNodeInfo) subs.get(4)).isCatalog());
		assertTrue(((ResourceNodeInfo) subs.get(5)).isDir());
		// Filtering with ResourceTreeMan.RESOURCE_NODES keeps only the added node "inner".
		assertEquals(1, service.getSubRscNodesInfo(realm, "(R)/rep", ResourceTreeMan.RESOURCE_NODES).size());
		// a.cls is a report, so asking for it with the file tag (F) is refused with that path.
		refused("(R)/rep/(F)a.cls", () -> service.getResourceNodeInfo(realm, "(R)/rep/(F)a.cls"));
		refused("(R)/none", () -> service.getSubRscNodesInfo(realm, "(R)/none", 0));
	}

	@Test
	public void makesFilesReachable() throws Exception {
		service.addResourceNode(realm, "/", "rep", reports.getPath());
		// Turning the default off makes subnodes reachable value 2. Marking a.cls reachable gives
		// it 1, both through the service and in the saved file, while b.cls keeps 2.
		service.editResourceNode(realm, "/rep", "rep", reports.getPath(), null, false, false);
		service.addResourceReachable(realm, "/rep", new Vector(Arrays.asList("a.cls", "notes.txt")));
		assertEquals(1, service.getResourceNodeInfo(realm, "(R)/rep/(RptH)a.cls").reachable());
		assertEquals(1, new RptResourceManager(realm, tree).getResourceTreeMan().getNodeInfo("(R)/rep/(RptH)a.cls").reachable);
		assertEquals(2, service.getResourceNodeInfo(realm, "(R)/rep/(RptH)b.cls").reachable());
		// The refusal lists the names already reachable, one per line, and leaves out b.cls.
		refused("The following files are set reachable already: a.cls\n",
				() -> service.addResourceReachable(realm, "/rep", new Vector(Arrays.asList("b.cls", "a.cls"))));
		// Clearing a.cls brings it back to 2 in the saved file. A resource node is refused with
		// its path as the message.
		service.setVirtualReachable(realm, "(R)/rep/(RptH)a.cls", false);
		assertEquals(2, new RptResourceManager(realm, tree).getResourceTreeMan().getNodeInfo("(R)/rep/(RptH)a.cls").reachable);
		refused("(R)/rep", () -> service.setVirtualReachable(realm, "(R)/rep", true));
	}
}
