package jet.server.api.admin;

/**
 * What the resource administration tells of a node of a realm's resource tree: a resource node, or
 * a directory or file under a resource node's real path.
 */
public interface ResourceNodeInfo {
	boolean isResourceNode();

	boolean isDir();

	boolean isFile();

	boolean isCatalog();

	boolean isReport();

	boolean isHidden();

	boolean isReachableOfSubNodes();

	boolean isMapSharedDisk();

	String getDescription();

	String getRealPath();

	String getName();

	String getFmtName();

	String getFullName();

	String getFullFmtName();

	int reachable();
}
