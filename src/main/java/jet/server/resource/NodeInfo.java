package jet.server.resource;

/**
 * A node of the resource tree as ResourceTreeMan finds it from its formatted path: a resource node
 * (type "R"), or a real directory or file under a resource node's real path.
 */
public class NodeInfo {
	/** The node's name; for a real file, its path relative to the resource node's real path. */
	public String name;
	/** The type letters: R, D, F, C or Rpt, with H after them for a hidden real file. */
	public String nodetype;
	/** For a real file 1 when reachable, 2 when not; -1 for a resource node. */
	public int reachable = -1;
	/** For a real file its path relative to the resource node's real path; null for a resource node. */
	public String relativePath;
	/** The resource node, or the one the real file lies under. */
	public RptResourceNode rscNode;
}
