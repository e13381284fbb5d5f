package jet.server.resource;

import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;

/**
 * Finds the nodes of a realm's resource tree by their formatted paths. A formatted path starts with
 * "(R)"; the resource nodes follow by name, then the directories and files under the last one's
 * real path, each name after its type tag: "(R)/a/(D)sub/(Rpt)x.cls". The tags are D (directory),
 * C (catalog), Rpt (report) and F (other file), with H after them for a file that is not declared
 * to the tree (hidden).
 */
public class ResourceTreeMan {
	/** Kinds of subnodes getFmtdSbndNmsOfSpcNd lists; any other value lists both. */
	public static final int RESOURCE_NODES = 1, REAL_NODES = 2;

	private final RptResourceManager manager;

	ResourceTreeMan(RptResourceManager manager) {
		this.manager = manager;
	}

	/**
	 * The node of the formatted path, or null when there is none.
	 */
	public NodeInfo getNodeInfo(String fmtPath) throws UnknownMIMEType {
		if (fmtPath == null || !fmtPath.startsWith("(R)"))
			return null;
		NodeInfo info = new NodeInfo();
		info.rscNode = manager.getResourceRoot();
		info.name = info.rscNode.getName();
		info.nodetype = "R";
		StringTokenizer st = new StringTokenizer(fmtPath.substring(3), "/");
		while (st.hasMoreTokens()) {
			String part = st.nextToken();
			int close = part.indexOf(')');
			if (!part.startsWith("(")) {
				if (info.relativePath != null || info.rscNode.getRscByName(part) == null)
					return null;
				info.rscNode = info.rscNode.getRscByName(part);
				info.name = part;
			} else if (close < 0 || subnodeDir(info) == null) {
				return null;
			} else {
				String path = info.relativePath == null ? "" : info.relativePath + "/";
				info = realNodeInfo(info.rscNode, path + part.substring(close + 1));
				if (info == null || !info.nodetype.equals(part.substring(1, close)))
					return null;
			}
		}
		return info;
	}

	/**
	 * The formatted names of the subnodes of the node at the formatted path: its resource subnodes
	 * and the files of its directory, or only the first (RESOURCE_NODES) or the second (REAL_NODES).
	 */
	public Vector getFmtdSbndNmsOfSpcNd(String fmtPath, int nodeType) throws UnknownResource, UnknownMIMEType {
		NodeInfo info = getNodeInfo(fmtPath);
		if (info == null)
			throw new UnknownResource(fmtPath);
		Vector names = new Vector();
		if (info.relativePath == null && nodeType != REAL_NODES)
			for (int i = 0; i < info.rscNode.children.size(); i++)
				names.addElement(((RptResourceNode) info.rscNode.children.elementAt(i)).getName());
		File dir = subnodeDir(info);
		String[] files = dir == null || nodeType == RESOURCE_NODES ? null : dir.list();
		if (files != null) {
			Arrays.sort(files);
			String path = info.relativePath == null ? "" : info.relativePath + "/";
			for (int i = 0; i < files.length; i++)
				names.addElement("(" + realNodeInfo(info.rscNode, path + files[i]).nodetype + ")" + files[i]);
		}
		return names;
	}

	/**
	 * Declares the file or directory (with all it holds) at the relative path under the node to the
	 * tree, or cancels that declaration and those of all it holds.
	 */
	public void declare(RptResourceNode node, String relativePath, boolean isDeclare) {
		for (int i = node.declared.size() - 1; i >= 0; i--) {
			String path = (String) node.declared.elementAt(i);
			if (path.equals(relativePath) || path.startsWith(relativePath + "/"))
				node.declared.removeElementAt(i);
		}
		if (isDeclare)
			node.declared.addElement(relativePath);
	}

	/**
	 * The directory whose files are the node's subnodes, or null.
	 */
	private File subnodeDir(NodeInfo info) {
		String realPath = info.rscNode.getRealPath();
		File dir = info.relativePath == null ? (realPath == null ? null : new File(realPath))
				: new File(realPath, info.relativePath);
		return dir != null && dir.isDirectory() ? dir : null;
	}

	private NodeInfo realNodeInfo(RptResourceNode node, String relativePath) throws UnknownMIMEType {
		File file = new File(node.getRealPath(), relativePath);
		if (!file.exists())
			return null;
		NodeInfo info = new NodeInfo();
		info.rscNode = node;
		info.name = relativePath;
		info.relativePath = relativePath;
		String path = file.getPath();
		info.nodetype = file.isDirectory() ? "D" : manager.getMIMETypeTable().mimeCheck(JRptUtil.CATALOG, path) ? "C"
				: manager.getMIMETypeTable().mimeCheck(JRptUtil.REPORT, path) ? "Rpt" : "F";
		boolean declared = false;
		for (int i = 0; i < node.declared.size(); i++) {
			String d = (String) node.declared.elementAt(i);
			declared |= relativePath.equals(d) || relativePath.startsWith(d + "/");
		}
		if (!declared)
			info.nodetype += "H";
		Boolean reachable = (Boolean) node.vrtReachable.get(relativePath);
		boolean isReachable = reachable != null ? reachable.booleanValue() : node.getDefReachableOfSubnodes() != 2;
		info.reachable = isReachable ? 1 : 2;
		return info;
	}
}
