/*
 * Sets up a realm named example on a folder of sample files, runs the resource administration
 * service on it and prints each result, then lists and disconnects pooled connections. The two
 * system properties must be set before the service is created and used. show walks the tree
 * recursively from the root, and the tree file is printed after the last change.
 */
package jet.server.jrc.admin.example;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Vector;

import jet.server.api.admin.ConnectionInformation;
import jet.server.api.admin.ResourceNodeInfo;
import jet.server.db.JDBCConnector;
import jet.server.jrc.admin.JRConnectionPoolManager;
import jet.server.jrc.admin.JRResourceAdminService;

/**
 * Builds the resource tree of a realm "example" on a folder of sample files (the argument, default
 * a new temporary folder), runs the administration calls on it and prints the results, then lists
 * the connection pool's connections and disconnects one.
 */
public class ResourceAdminExample {
	/**
	 * Prints every subnode of path and recurses into resource nodes and directories with the
	 * formatted name, so the whole tree is printed depth first; a node whose reachable() is 2 is
	 * labelled unreachable.
	 */
	static void show(JRResourceAdminService service, String path) throws Exception {
		Vector subs = service.getSubRscNodesInfo("example", path, 0);
		for (int i = 0; i < subs.size(); i++) {
			ResourceNodeInfo info = (ResourceNodeInfo) subs.get(i);
			System.out.println("  " + info.getFullFmtName() + "  " + info.getFullName()
					+ (info.isHidden() ? "  hidden" : "") + (info.reachable() == 2 ? "  unreachable" : ""));
			if (info.isResourceNode() || info.isDir())
				show(service, info.getFullFmtName());
		}
	}

	public static void main(String[] args) throws Exception {
		File dir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("rsc").toFile();
		File reports = new File(dir, "reports");
		// mkdirs makes reports and reports/sub in one step, which sub/c.cls below needs.
		new File(reports, "sub").mkdirs();
		for (String name : new String[] { "a.cls", "b.cls", "notes.txt", "sales.cat", "sub/c.cls" })
			new File(reports, name).createNewFile();
		File tree = new File(dir, "tree.properties");
		System.setProperty("jrs.realms", "example");
		System.setProperty("jrs.realm.example.resources", tree.getPath());
		JRResourceAdminService service = new JRResourceAdminService();

		System.out.println("add: " + service.addResourceNode("example", "/", "reports", reports.getPath()));
		// This nameless node is the one edited below as /resource0 and renamed empty.
		System.out.println("add: " + service.addResourceNode("example", "/", null, null));
		System.out.println("add: " + service.addResourceNode("example", "/", "catalog", new File(reports, "sales.cat").getPath()));
		// A refused add throws; the catch prints the message so the run goes on.
		try {
			service.addResourceNode("example", "/catalog", null, new File(reports, "notes.txt").getPath());
		} catch (Exception e) {
			System.out.println("refused: " + e.getMessage());
		}
		service.editResourceNode("example", "/resource0", "empty", null, "A node without a real path", false, false);
		// declareVirtualNode, setVirtualReachable and getResourceNodeInfo take formatted paths
		// like this one; the other calls take plain ones.
		service.declareVirtualNode("example", "(R)/reports/(DH)sub", true);
		service.editResourceNode("example", "/reports", "reports", reports.getPath(), "Sample reports", false, false);
		service.addResourceReachable("example", "/reports", new Vector(Arrays.asList("a.cls")));
		service.setVirtualReachable("example", "(R)/reports/(RptH)b.cls", true);
		ResourceNodeInfo info = service.getResourceNodeInfo("example", "(R)/reports");
		System.out.println("(R)/reports: " + info.getRealPath() + ", " + info.getDescription()
				+ ", subnodes reachable by default: " + info.isReachableOfSubNodes());
		System.out.println("tree:");
		show(service, "(R)/");
		service.deleteResourceNode("example", "/empty");
		System.out.println("deleted /empty; the tree file " + tree + ":");
		Files.readAllLines(tree.toPath()).forEach(line -> System.out.println("  " + line));

		Connection first = new JDBCConnector().getConnection();
		new JDBCConnector().getConnection().close();
		JRConnectionPoolManager pool = new JRConnectionPoolManager();
		for (ConnectionInformation c : pool.getConnections())
			System.out.println("connection " + c);
		// Pool entry 0 is disconnected; the isClosed printed next shows whether it was the
		// connection opened first.
		pool.disconnect(pool.getConnections()[0]);
		System.out.println("disconnected the first; it is closed: " + first.isClosed() + "; left: "
				+ pool.getConnections().length);
	}
}
