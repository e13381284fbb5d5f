/*
 * Loads a realm's resource tree from its properties file into linked nodes and writes it back in
 * the same key layout, so reading and writing must stay in step. The constructor rebuilds nodes in
 * index order, attaching each to an already-read parent, then scans every key for aliases and
 * per-node reachable and declared entries. Saving walks the tree depth-first and numbers nodes in
 * visit order, so every parent gets a lower index than its children.
 */
package jet.server.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.exception.ResourceInfoException;
import jet.server.util.MIMETypeTable;

/**
 * A realm's resource tree with its aliases, read from and saved to the realm's tree file, a
 * properties file: node.&lt;i&gt;.name, .parent (the index of the parent node, written before it),
 * .realPath, .description, .defReachable, .mapSharedDisk, .reachable.&lt;relative path&gt; and
 * .declared.&lt;relative path&gt;; node 0 is the root. Aliases are alias.&lt;name&gt;=&lt;full name&gt;.
 */
public class RptResourceManager {
	private final String realm;
	private final File file;
	private final RptResourceNode root = new RptResourceNode("/", null, false);
	private final MIMETypeTable mimeTable = new MIMETypeTable();
	private final ResourceTreeMan treeMan = new ResourceTreeMan(this);
	private final AliasManager aliasManager = new AliasManager();

	/**
	 * Reads the tree from the file when it exists; else the tree is an empty root.
	 */
	public RptResourceManager(String realm, File file) throws IOException {
		this.realm = realm;
		this.file = file;
		// Nodes reach the manager by walking up to the root, so it is set on the root only;
		// setVrtFileReachable saves through it.
		root.manager = this;
		if (!file.exists())
			return;
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		// Positions in this vector match the file's indices: the root is 0 and each node read is
		// appended at its own index, which the parent lookups rely on.
		Vector nodes = new Vector();
		nodes.addElement(root);
		read(root, p, "node.0.");
		// Reading stops at the first index without a name, so a gap drops every later node; a
		// parent index not yet read makes elementAt throw.
		for (int i = 1; p.getProperty("node." + i + ".name") != null; i++) {
			RptResourceNode node = new RptResourceNode(p.getProperty("node." + i + ".name"), null, false);
			read(node, p, "node." + i + ".");
			((RptResourceNode) nodes.elementAt(Integer.parseInt(p.getProperty("node." + i + ".parent")))).insert(node, -1);
			nodes.addElement(node);
		}
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			// The limit of 4 keeps dots inside the relative path: node.2.reachable.sub/a.cls
			// splits into node, 2, reachable and sub/a.cls.
			String[] parts = key.split("\\.", 4);
			// substring(6) drops the prefix "alias.", so alias.top=/a/b maps top to /a/b.
			if (parts[0].equals("alias"))
				aliasManager.aliases.put(key.substring(6), p.getProperty(key));
			else if (parts.length == 4 && parts[2].equals("reachable"))
				node(nodes, parts[1]).vrtReachable.put(parts[3], Boolean.valueOf(p.getProperty(key)));
			else if (parts.length == 4 && parts[2].equals("declared"))
				node(nodes, parts[1]).declared.addElement(parts[3]);
		}
	}

	private static RptResourceNode node(Vector nodes, String index) {
		return (RptResourceNode) nodes.elementAt(Integer.parseInt(index));
	}

	/**
	 * Missing keys leave realPath and description null, defReachable 0 and mapSharedDisk false,
	 * since Boolean.valueOf(null) is false.
	 */
	private static void read(RptResourceNode node, Properties p, String key) {
		node.setRealPath(p.getProperty(key + "realPath"));
		node.setDescription(p.getProperty(key + "description"));
		node.setDefReachableOfSubnodes(Integer.parseInt(p.getProperty(key + "defReachable", "0")));
		node.setMapSharedDisk(Boolean.valueOf(p.getProperty(key + "mapSharedDisk")).booleanValue());
	}

	public String getRealm() {
		return realm;
	}

	public RptResourceNode getResourceRoot() {
		return root;
	}

	public MIMETypeTable getMIMETypeTable() {
		return mimeTable;
	}

	public ResourceTreeMan getResourceTreeMan() {
		return treeMan;
	}

	public AliasManager getAliasManager() {
		return aliasManager;
	}

	/**
	 * Writes the tree and the aliases to the realm's tree file.
	 */
	public synchronized void save() throws ResourceInfoException {
		Properties p = new Properties();
		// The one-element array carries the counter through the recursion, so indices keep rising
		// over the whole tree.
		write(root, -1, p, new int[1]);
		for (Iterator it = aliasManager.aliases.entrySet().iterator(); it.hasNext();) {
			Map.Entry alias = (Map.Entry) it.next();
			p.setProperty("alias." + alias.getKey(), (String) alias.getValue());
		}
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, "Resource tree of the realm " + realm);
		} catch (IOException e) {
			throw new ResourceInfoException("Cannot save the resource tree to " + file + ": " + e.getMessage());
		}
	}

	private static void write(RptResourceNode node, int parent, Properties p, int[] count) {
		// Pre-order numbering: for a root with children a and b, where a holds c, the root is 0
		// with no name or parent keys, a=1, c=2 (parent 1), b=3 (parent 0).
		int index = count[0]++;
		String key = "node." + index + ".";
		if (parent >= 0) {
			p.setProperty(key + "name", node.getName());
			p.setProperty(key + "parent", String.valueOf(parent));
		}
		if (node.getRealPath() != null)
			p.setProperty(key + "realPath", node.getRealPath());
		if (node.getDescription() != null)
			p.setProperty(key + "description", node.getDescription());
		p.setProperty(key + "defReachable", String.valueOf(node.getDefReachableOfSubnodes()));
		p.setProperty(key + "mapSharedDisk", String.valueOf(node.isMapSharedDisk()));
		for (Enumeration e = node.vrtReachable.keys(); e.hasMoreElements();) {
			String path = (String) e.nextElement();
			p.setProperty(key + "reachable." + path, node.vrtReachable.get(path).toString());
		}
		for (int i = 0; i < node.declared.size(); i++)
			p.setProperty(key + "declared." + node.declared.elementAt(i), "true");
		for (int i = 0; i < node.children.size(); i++)
			write((RptResourceNode) node.children.elementAt(i), index, p, count);
	}
}
