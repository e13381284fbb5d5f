package jet.server.resource;

import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.api.exception.ResourceInfoException;
import jet.server.log.ServiceLogger;
import jet.server.util.MIMETypeTable;

/**
 * A virtual node of a realm's resource tree: a name, an optional real path (a directory, a catalog
 * or a report file), a description, the default reachability of its subnodes (0 reachable, 2 not),
 * a map-to-shared-disk flag, and what is recorded of the real files under its real path: their
 * reachability and which of them are declared to the tree (the others are hidden), each by its path
 * relative to the real path. The root of the tree, named "/", has no parent.
 */
public class RptResourceNode {
	private String name;
	private String realPath;
	private String description;
	private int defReachable = 0;
	private boolean mapSharedDisk;
	private RptResourceNode parent;
	final Vector children = new Vector();
	/** relative path -> Boolean */
	final Hashtable vrtReachable = new Hashtable();
	/** relative paths */
	final Vector declared = new Vector();
	/** The manager of the tree, set on its root. */
	RptResourceManager manager;

	/**
	 * A new node (isNew) whose real path is a catalog gets a subnode for each report of the catalog;
	 * one read from the tree file gets its subnodes from there.
	 */
	public RptResourceNode(String name, String realPath, boolean isNew) {
		this.name = name;
		this.realPath = realPath;
		if (isNew && isCatNode())
			JRptUtil.arrangeCatSubNodes(this, JRptUtil.getValidRptNodesName(this, realPath, new MIMETypeTable()), null);
	}

	public String getName() {
		return name;
	}

	public void setText(String name) {
		this.name = name;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDefReachableOfSubnodes() {
		return defReachable;
	}

	public void setDefReachableOfSubnodes(int reachable) {
		defReachable = reachable;
	}

	public boolean isMapSharedDisk() {
		return mapSharedDisk;
	}

	public void setMapSharedDisk(boolean mapSharedDisk) {
		this.mapSharedDisk = mapSharedDisk;
	}

	public boolean isCatNode() {
		return CSUtil.isCatalogFile(realPath);
	}

	public RptResourceNode getParent() {
		return parent;
	}

	/**
	 * The subnode of that name, or null.
	 */
	public RptResourceNode getRscByName(String name) {
		for (int i = 0; i < children.size(); i++)
			if (((RptResourceNode) children.elementAt(i)).name.equals(name))
				return (RptResourceNode) children.elementAt(i);
		return null;
	}

	/**
	 * Inserts the node as a subnode at the index, or last when the index is -1.
	 */
	public void insert(RptResourceNode node, int index) {
		node.parent = this;
		children.insertElementAt(node, index < 0 ? children.size() : index);
	}

	/**
	 * Removes the node from its parent.
	 */
	public void deleted() {
		if (parent != null)
			parent.children.removeElement(this);
		parent = null;
	}

	/**
	 * The path of names from the root, as "/a/b"; "/" for the root.
	 */
	public String getFullName() {
		if (parent == null)
			return "/";
		String parentName = parent.getFullName();
		return (parentName.equals("/") ? "" : parentName) + "/" + name;
	}

	/**
	 * Records whether the real file of that relative path is reachable, and saves the tree; false when
	 * it was recorded so already.
	 */
	public boolean setVrtFileReachable(String name, boolean reachable) {
		Boolean old = (Boolean) vrtReachable.put(name, Boolean.valueOf(reachable));
		if (old != null && old.booleanValue() == reachable)
			return false;
		RptResourceNode root = this;
		while (root.parent != null)
			root = root.parent;
		try {
			if (root.manager != null)
				root.manager.save();
		} catch (ResourceInfoException e) {
			ServiceLogger.logError(e);
		}
		return true;
	}
}
