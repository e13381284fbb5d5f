/*
 * Declares the administration calls on a realm's resource tree. Every method takes the realm's
 * name first and a node path second. Every method declares NoSuchRealmException, UnknownResource
 * and UnknownMIMEType, so callers of any of them handle all three. All methods except
 * getResourceNodeInfo, getSubRscNodesInfo and addResourceReachable also declare
 * ResourceInfoException.
 */
package jet.server.api.admin;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;

/**
 * Administration of a realm's resource tree.
 */
public interface ResourceAdminService {
	/**
	 * Returns a String, as addNode does. Neither add method declares IOException, while both edit
	 * methods do.
	 */
	String addResourceNode(String realm, String nodePath, String newNodeName, String realPath)
			throws NoSuchRealmException, UnknownMIMEType, ResourceInfoException, ResourceAdminServiceException,
			UnknownResource;

	void editResourceNode(String realm, String nodePath, String name, String realPath, String description,
			boolean reachableOfSubNodes, boolean mapToSharedDisk) throws NoSuchRealmException, IOException,
			UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException;

	/**
	 * deleteResourceNode and deleteNode declare the same five exceptions, and neither declares
	 * IOException.
	 */
	void deleteResourceNode(String realm, String nodePath) throws NoSuchRealmException, UnknownMIMEType,
			UnknownResource, ResourceAdminServiceException, ResourceInfoException;

	/**
	 * declareVirtualNode and setVirtualReachable take a boolean switch. Besides the two reading
	 * methods, they are the only ones that declare no ResourceAdminServiceException.
	 */
	void declareVirtualNode(String realm, String nodePath, boolean isDeclare)
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException;

	ResourceNodeInfo getResourceNodeInfo(String realm, String nodePath)
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException;

	/**
	 * The result is a raw Vector, so callers cast its elements themselves.
	 */
	Vector getSubRscNodesInfo(String realm, String specificNodePath, int specificNodeType)
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException;

	void addResourceReachable(String realm, String rscNodePath, Vector nodePieceNames) throws NoSuchRealmException,
			UnknownResource, UnknownMIMEType, ResourceAdminServiceException, IOException;

	void setVirtualReachable(String realm, String nodePath, boolean reachable)
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException;

	void editNode(String realm, String srcNodePath, Hashtable aliasPaths) throws NoSuchRealmException, IOException,
			UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException;

	/**
	 * nodeType is a byte and aliasPaths a raw Hashtable, as in editNode.
	 */
	String addNode(String realm, String srcNodePath, byte nodeType, Hashtable aliasPaths) throws NoSuchRealmException,
			UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException;

	void deleteNode(String realm, String nodePath) throws NoSuchRealmException, UnknownMIMEType, UnknownResource,
			ResourceAdminServiceException, ResourceInfoException;
}
