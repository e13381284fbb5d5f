package jet.server.jrc.admin;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.admin.ResourceAdminService;
import jet.server.api.admin.ResourceNodeInfo;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;
import jet.server.log.ServiceLogger;
import jet.server.resource.JRptUtil;
import jet.server.resource.NodeInfo;
import jet.server.resource.RptResourceManager;
import jet.server.resource.RptResourceNode;
import jet.server.userman.UserDataToolkit;
import jet.server.util.MIMETypeTable;

/**
 * Default implementation of Resource Administration Service
 */
public  class JRResourceAdminService implements ResourceAdminService{

	public void editNode(String realm,
		String srcNodePath,
		Hashtable aliasPaths)
		 throws NoSuchRealmException, 
			IOException, 
			UnknownResource, 
			UnknownMIMEType, 
			ResourceAdminServiceException,
			ResourceInfoException
	{
	}
	
	/**
	 * Add a resource node.
	 * @param realm server realm
  	 * @param nodePath specify the parent node. 
  	 * @param newNodeName name of the new node. If it is null, the name will be resource<num>;
	 * if a node has the same name, a ResourceAdminServiceException is thrown.
	 * @param realPath the real path of the new node
     * @return the name of the new node
     * @throws NoSuchRealmException 
     * @throws UnknownMIMEType 
     * @throws ResourceInfoException 
     * @throws ResourceAdminServiceException 
	 * @throws UnknownResource
	 */
	public String addResourceNode(String realm,String nodePath,String newNodeName,String realPath) 
		throws NoSuchRealmException, UnknownMIMEType, ResourceInfoException, ResourceAdminServiceException, UnknownResource
	{
		// A null realm falls back to the active server realm. A realm with no resource manager is
		// reported as NoSuchRealmException.
		if(realm==null)realm = ServerEnv.getActiveRealm();
		RptResourceManager rscMgr = UserDataToolkit.getManager(realm);
		if (rscMgr == null)
			throw new NoSuchRealmException(realm);
		
		// resolveNode throws UnknownResource for any path it cannot resolve to a node.
		RptResourceNode parNode=resolveNode(rscMgr, nodePath);
		// canCreateNew returns null when the parent accepts a new child; otherwise it returns the
		// text to report. This check runs before the name and path checks, so a refused parent
		// fails first.
		String message = JRptUtil.canCreateNew(parNode);		
		if (message!=null)
		{
			throw new ResourceAdminServiceException(message);
		}
		
		if (parNode == null)
			return null;
		RptResourceNode newNode;
		RptResourceNode myParent=parNode;
		if (myParent == null)
			return null;
		
		// name check
		String name="";
		int num=0;	
		// Without a name, the first free "resource<num>" is used. If resource0 and resource1
		// exist, the node becomes resource2.
		if ((newNodeName == null) )
		{
			name="resource";
			while (myParent.getRscByName(name+num) != null)
			{
				num++;
			}
			name=name+num;
		}
		else
		{
			name=newNodeName;
     		// An explicit name that already exists under the parent is rejected rather than
     		// renumbered.
     		if(myParent.getRscByName(name)!=null)
        	{
     			message = "The name is duplicated: "+name;
     			throw new ResourceAdminServiceException(message);
        	}
		}			

		// real path check
		MIMETypeTable mime;
		// A null real path skips all file checks and creates a node with no real path. Errors
		// found here are only recorded in message and are raised together below.
		if(realPath != null)
		{
	   		File file = new File(realPath);
    		// A missing file is recorded as an error. The MIME check is then skipped.
    		if(!file.exists())
    		{
    			message = JSvrResource.getMessage("RSCEDITOR_ERROR14", realPath);
    		}
    		else
    		{
		   		try
       			{
		   			mime = rscMgr.getMIMETypeTable();
       				// A report file placed under a catalog node must belong to that catalog. The
       				// canonical path is used so relative or linked spellings compare against the
       				// catalog's path.
       				if(mime.mimeCheck("application/x-jrreport", realPath))
       				{
		    		   file = new File(realPath);
			           try
        			   {
		 	        		String absPath = file.getCanonicalPath();
        				    String myParentPath = myParent.getRealPath();
     			            if (myParent.isCatNode())
    			            {
		    		           boolean bEqu =
 							JRptUtil.isRptBelongsToCat(myParentPath, absPath, mime);
      			          		if (!bEqu)
      			       		{
      			       			message = JSvrResource.getMessage("RSCEDITOR_ERROR11");;
      			       		}
            			    }					
	             	    }
    		       		catch (IOException e1)
	       	       		{
    		    			// A failure to canonicalize is reported the same way as a report that
    		    			// does not belong to the catalog.
    		    			message = JSvrResource.getMessage("RSCEDITOR_ERROR11");;
   	       				}
          		}
	           	else if(myParent.isCatNode())
			   	{
           			message = JSvrResource.getMessage("RSCEDITOR_ERROR12");
	    		}
	       	}
    	   	catch (UnknownMIMEType e)
	      	{
       			// A MIME lookup failure becomes a service error carrying the exception text.
       			message = JSvrResource.getMessage("RSCEDITOR_ERROR5", e.getMessage());
       		}
		}//real path not null
		}
			
     	// Every path error is raised before the tree is touched, so a refused call adds nothing.
     	if(message !=null)
     	{
     		throw new ResourceAdminServiceException(message);	
     	}
	    // create a new report node
		newNode = new RptResourceNode(name, realPath, true);
        parNode.insert(newNode, -1);
        // log
    	String logMsg;
    	logMsg = JSvrResource.getMessage("RscEd_Log_New_Succ", newNode.getFullName());
    	// Creation is logged before the save is attempted, so this entry appears even when the
    	// save then fails.
    	ServiceLogger.logManageSuccessEvent(rscMgr.getRealm(), null, logMsg, 2);

		// A failed save is logged and then rethrown, so the caller still receives
		// ResourceInfoException.
		try{
			rscMgr.save();
			ServiceLogger.logManageSuccessEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Succ"), 1);
		}catch( ResourceInfoException ex ){
			ServiceLogger.logManageFailEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Fail"), 1);
			throw ex;
		}	
		return name;
	}

	/**
	 * Logs against the active realm, not the realm passed to the public method that calls this.
	 */
	private void logSuccess(String msg, int serviceType){
		ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), null, msg, serviceType);
	}

	/**
	 * Delete the resource node. 
	 * A node without a parent cannot be removed.
  	 * @param realm server realm
  	 * @param nodePath,the path of the resource element that user wants to delete.
	 * @throws ResourceAdminServiceException
	 * @throws NoSuchRealmException
	 * @throws UnknownMIMEType 
     * @throws ResourceInfoException 
     * @throws UnknownResource 
	 */
	public void deleteResourceNode(String realm,String nodePath) 
		throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException
	{
		RptResourceManager rscMgr=null;
		if(realm==null){ 
			// The exception below still carries the original argument, which may be null.
			rscMgr=UserDataToolkit.getManager(ServerEnv.getActiveRealm());
		}else{
			rscMgr=UserDataToolkit.getManager(realm);
		}
		if (rscMgr == null)
			throw new NoSuchRealmException(realm);
		RptResourceNode node=resolveNode(rscMgr, nodePath);
		// The path "/" resolves to the resource root. A node without a parent is refused before
		// anything is changed.
		RptResourceNode nodeParent = node.getParent();
	    //  if cannot delete   		
		if (nodeParent==null)
		{
			throw new ResourceAdminServiceException("Cannot remove this Resource Node: "+nodePath);
		}

		// The deletion takes effect in storage only through the save that follows.
		node.deleted();
		try{
			rscMgr.save();
			ServiceLogger.logManageSuccessEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Succ"), 1);
		}catch( ResourceInfoException ex ){
			ServiceLogger.logManageFailEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Fail"), 1);
			throw ex;
		}	
	}

	/**
	 * Declare the actual resource files contained in the specified node to the resource tree,
	 * or cancel the declaration, and save the resource information.
     * @param realm server realm
     * @param nodePath, the path of the node that is to be declared
	 * @param isDeclare, declare or cancel declaration
	 * @throws UnknownResource
	 * @throws UnknownMIMEType 
     * @throws IOException 
     * @throws NoSuchRealmException 
     * @throws ResourceInfoException 
	 */
	public void declareVirtualNode(String realm,String nodePath,boolean isDeclare) 
		throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException
	{
		// Unlike addResourceNode, a null realm is not replaced by the active realm here.
		RptResourceManager rscMgr=UserDataToolkit.getManager(realm);
		if (rscMgr == null)
			throw new NoSuchRealmException(realm);

		// Node info paths are in the formatted form without a leading slash. A plain "/a/b" path
		// is refused.
		if(nodePath.startsWith("/"))
			throw new UnknownResource(nodePath);
		NodeInfo nodeInfo= rscMgr.getResourceTreeMan().getNodeInfo(nodePath);
		// A node whose type is exactly "R" is refused. Only other node kinds are declared or
		// undeclared.
		if(nodeInfo==null || nodeInfo.nodetype.equals("R"))
			throw new UnknownResource(nodePath);
		rscMgr.getResourceTreeMan().declare(nodeInfo.rscNode,nodeInfo.relativePath, isDeclare);
		try{
			rscMgr.save();
			ServiceLogger.logManageSuccessEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Succ"), 1);
		}catch( ResourceInfoException ex ){
			ServiceLogger.logManageFailEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Fail"), 1);
			throw ex;
		}
	}

    public String addNode(String realm,String srcNodePath,byte nodeType,Hashtable aliasPaths) 
    	throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException
    {
    	return null;
    }
    /**
	 * Get the properties of the resource node. 
  	 * @param realm server realm
	 * @param nodePath the path of the node
	 * @throws UnknownMIMEType 
     * @throws UnknownResource 
     * @throws IOException 
     * @throws NoSuchRealmException 
	 */
	public ResourceNodeInfo getResourceNodeInfo(String realm,String nodePath) 
		throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException
	{
		RptResourceManager rscMgr=UserDataToolkit.getManager(realm);
		if (rscMgr == null)
			throw new NoSuchRealmException(realm);

		if(nodePath.startsWith("/"))
			throw new UnknownResource(nodePath);
		NodeInfo nodeInfo= rscMgr.getResourceTreeMan().getNodeInfo(nodePath);
		if(nodeInfo==null)
			throw new UnknownResource(nodePath);
		
		// The whole formatted path, "(R)/a/(F)b", as getSubRscNodesInfo passes it.
		return new JRResourceNodeInfo(nodeInfo,nodePath);
	}
	/**
	 * get the node pieces with the specified path and type
	 * @param realm realm name
	 * @param specificNodePath,the path of the specified node
	 * @param specificNodeType, the type of the specified nodes that are to be returned
     * @return Vector,composed of ResourceNodeInfo
     * @throws UnknownMIMEType 
     * @throws UnknownResource 
     * @throws IOException 
     * @throws NoSuchRealmException 
	 */
	public Vector getSubRscNodesInfo(String realm,String specificNodePath,int specificNodeType) 
		throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException
	{
		RptResourceManager rscMgr=UserDataToolkit.getManager(realm);
		if (rscMgr == null)
			throw new NoSuchRealmException(realm);

		if(specificNodePath.startsWith("/"))
			throw new UnknownResource(specificNodePath);
		Vector fmtSuNodes=rscMgr.getResourceTreeMan().getFmtdSbndNmsOfSpcNd(specificNodePath,specificNodeType);
		Vector results=new Vector();
		for(int i=0;i<fmtSuNodes.size();i++){
			String name=(String)fmtSuNodes.elementAt(i);
			// A separator is added unless the path already ends in "/". So "(R)/a" plus "x" gives
			// "(R)/a/x", and "(R)/" plus "x" gives "(R)/x".
			if(!specificNodePath.endsWith("/")) name="/"+name;
			NodeInfo nodeInfo= rscMgr.getResourceTreeMan().getNodeInfo(specificNodePath+name);
			// Names that getNodeInfo cannot resolve are dropped, so the result may be shorter than
			// the name list.
			if(nodeInfo!=null)
				results.addElement(new JRResourceNodeInfo(nodeInfo,specificNodePath+name));
		}
		return results;
	}
	
	private boolean setRealPath(RptResourceNode node,String newPath){
		// Non-empty paths are canonicalized. If that fails, the path is kept as given. Null and
		// empty values are stored unchanged.
		if (newPath != null && newPath.length() > 0)
		{
			File f = new File(newPath);
			try{
				newPath = f.getCanonicalPath();
			}catch(IOException ex){}
		}
		node.setRealPath(newPath);
		return true;
	}

    /**
     * Edit a resource node.
     * @param realm server realm
	 * @param nodePath the path of the node
	 * @param name the new name of the node
     * @param realPath the new real path
     * @param description the new description of the node
     * @param reachableOfSubNodes indicate whether the subnodes are reachable by default
     * @param mapToSharedDisk the new map-shared-disk setting of the node
     * @throws NoSuchRealmException 
     * @throws ResourceInfoException 
     * @throws IOException 
     * @throws UnknownMIMEType 
     * @throws ResourceAdminServiceException 
	 * @throws UnknownResource
     */
    public void editResourceNode(
    	String realm,String nodePath,
    	String name,
    	String realPath,String description,
    	boolean reachableOfSubNodes,
	    boolean mapToSharedDisk) 
    	throws NoSuchRealmException, 
    		IOException, 
    		UnknownResource, 
    		UnknownMIMEType, 
    		ResourceAdminServiceException, 
    		ResourceInfoException
    {   	
    	RptResourceManager rscMgr=null;
		rscMgr=UserDataToolkit.getManager(realm);

		if (rscMgr == null)
			throw new NoSuchRealmException(realm);
		
		RptResourceNode srcNode=resolveNode(rscMgr, nodePath);

		// A blank name is refused before checkNewName sees it.
		if(name==null||name.trim().length()==0)
			throw new ResourceAdminServiceException("Edit Failed! The name cannot be empty.");
		
		String message = JRptUtil.checkNewName(srcNode, name);
		if (message!=null) 
		{
		    throw new ResourceAdminServiceException(message);
		}
		
		message = JRptUtil.checkNewRealPath(rscMgr, srcNode, realPath, rscMgr.getMIMETypeTable());
		if (message!=null)
		{
			throw new ResourceAdminServiceException(message);
		}
		
		String[] rtnAliasCheck=null;
 		boolean changed=false;
 		
 		int oldReachableSubs=srcNode.getDefReachableOfSubnodes();
 		int newReachableSubs;
 		// The shared-disk flag is applied on every call but does not set changed. It is saved only
 		// when another edit triggers the save.
 		srcNode.setMapSharedDisk(mapToSharedDisk);
 		// 0 means subnodes reachable by default and 2 means unreachable. JRResourceNodeInfo reads
 		// 2 the same way.
 		if(reachableOfSubNodes){
 			newReachableSubs=0;
 		}else{
 			newReachableSubs=2;
 		}
 		
 		boolean realPathChanged=false;
 		// Stored paths pass through setRealPath's canonical form, so a different spelling of the
 		// same file counts as a change.
 		if(!GuiUtil.areEqual(srcNode.getRealPath(), realPath)){
			if (realPath !=null && realPath.length()>0)
			{
				File f = new File(realPath);
				MIMETypeTable mime = rscMgr.getMIMETypeTable();
				// For a catalog file, the child names it would create are checked against existing
				// aliases before any change. A conflict throws and leaves the node as it was.
				if(mime.mimeCheck("application/x-jrcatalog", realPath)) 
				{
					message=null;
					if(f.exists()){
						Vector childrenVec = JRptUtil.getValidRptNodesName(srcNode, realPath, mime);
						rtnAliasCheck = rscMgr.getAliasManager().checkAlias
											(srcNode.getFullName(), childrenVec, null, true);
						if(rtnAliasCheck != null)
						{
							// "0" in the first slot selects the three-argument message. Any other
							// value selects the five-argument one.
							if(rtnAliasCheck[0].equals("0"))
							{
								message = JSvrResource.getMessage(
									"RSCEDITOR_ERROR19", 
									new String[]{
										realPath,
										rtnAliasCheck[4],
										rtnAliasCheck[1]});
							}
							else
							{	
								message = JSvrResource.getMessage(
									"RSCEDITOR_ERROR18", 
									new String[]{realPath, 
												rtnAliasCheck[4],
												rtnAliasCheck[1],
												rtnAliasCheck[3],
												rtnAliasCheck[2]});
							}
					
							throw new ResourceAdminServiceException(message);	
						}

						if(oldReachableSubs!=newReachableSubs)
							srcNode.setDefReachableOfSubnodes(newReachableSubs);
						setRealPath(srcNode, realPath);
						// The catalog's subnodes are rearranged to match the names read from the
						// file.
						JRptUtil.arrangeCatSubNodes(srcNode, childrenVec, null);
						realPathChanged=true;
					}else{
						// A catalog path that does not exist yet is alias-checked without
						// children, and its subnodes are arranged from none.
						rtnAliasCheck = rscMgr.getAliasManager().checkAlias(srcNode.getFullName(), null, null, true);
						if(rtnAliasCheck != null){
							if(rtnAliasCheck[0].equals("0")){	
								message = JSvrResource.getMessage(
								"RSCEDITOR_ERROR19", 
								new String[]{
									realPath,
									rtnAliasCheck[4],
									rtnAliasCheck[1]});
					    	}
							else
							{	
								message = JSvrResource.getMessage("RSCEDITOR_ERROR18",
									new String[]{
										realPath,
										rtnAliasCheck[4],
										rtnAliasCheck[1],
										rtnAliasCheck[3],
										rtnAliasCheck[2]});
							}
							throw new ResourceAdminServiceException(message);
						}
						
						// set real path
						if(oldReachableSubs!=newReachableSubs)
							srcNode.setDefReachableOfSubnodes(newReachableSubs);
						setRealPath(srcNode, realPath);
						JRptUtil.arrangeCatSubNodes(srcNode, null, null);
						realPathChanged=true;
					}
				}else{//realpath is not null but not catalog
        			// A non-catalog path gets no alias check.
        			if(oldReachableSubs!=newReachableSubs){
        				srcNode.setDefReachableOfSubnodes(newReachableSubs);
        			}
        			setRealPath(srcNode, realPath);
        			realPathChanged=true;
				}//MIME check	
			}else{ //realPath is null
    			// A null or empty path clears the real path.
    			if(oldReachableSubs!=newReachableSubs){
    				srcNode.setDefReachableOfSubnodes(newReachableSubs);
    			}
    			setRealPath(srcNode, realPath);
    			realPathChanged=true;
			}		
		}
		
 		if(realPathChanged){
 			changed=true;
 		}else{
 			// When the path is unchanged, reachability is applied here instead. Each branch sets
 			// it at most once.
 			if(oldReachableSubs!=newReachableSubs){
 				srcNode.setDefReachableOfSubnodes(newReachableSubs);
        		changed=true;
    		}
 		}

		if(!GuiUtil.areEqual(srcNode.getName(), name)) {
			JDebug.INFO(" Setting new mapping name...");
			// The new name was already validated by checkNewName above.
			srcNode.setText(name);
			changed=true;
		}
		
		if(!GuiUtil.areEqual(srcNode.getDescription(), description)) {
			JDebug.INFO(" Setting new description...");
			srcNode.setDescription(description);
			changed=true;
		}
 		// An edit that changes nothing is neither saved nor logged.
 		if(changed){
			try{
				rscMgr.save();
				ServiceLogger.logManageSuccessEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Succ"), 1);
			}catch( ResourceInfoException ex ){
				ServiceLogger.logManageFailEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Fail"), 1);
				throw ex;
			}
		}
    }
    
    public void deleteNode(String realm,String nodePath) 
    	throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException
    {
    }
    
	private RptResourceNode resolveNode(
		RptResourceManager rscMgr, 
		String nodePath) 
		throws UnknownMIMEType, UnknownResource {
		RptResourceNode node;
		// There are two forms. A "(R)/" path is looked up directly and must have type exactly "R".
		// Any other path must start with "/" and is walked name by name from the root.
		if (nodePath.startsWith("(R)/")) {
			NodeInfo nodeInfo =
				rscMgr.getResourceTreeMan().getNodeInfo(nodePath);
			if (nodeInfo == null || !nodeInfo.nodetype.equals("R"))
				throw new UnknownResource(nodePath);
			else
				return nodeInfo.rscNode;
		} else {
			node = rscMgr.getResourceRoot();
			if (nodePath == null || !nodePath.startsWith("/")) {
				throw new UnknownResource(nodePath);
			}
			// StringTokenizer skips empty segments, so "/a//b" resolves like "/a/b" and "/"
			// returns the root.
			StringTokenizer st = new StringTokenizer(nodePath, "/");
			while (st.hasMoreElements()) {
				node = node.getRscByName((String) st.nextElement());
				if (node == null)
					throw new UnknownResource(nodePath);
			}
		}
		return node;
	}	
    
 	/**
 	 * Makes the named virtual files under the resource node reachable.
  	 * @param realm server realm
 	 * @param rscNodePath the resource node that contains the files
 	 * @param nodePieceNames the names of the files whose status
 	 * 		   will be transformed to reachable.
 	 * @throws IOException
 	 * @throws UnknownMIMEType 
 	 * @throws ResourceAdminServiceException 
	 * @throws UnknownResource 
 	 * @throws NoSuchRealmException 
 	 */
 	public void addResourceReachable(
 		String realm,
 		String rscNodePath,
 		Vector nodePieceNames) 
    	throws NoSuchRealmException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, IOException
 	{
 		// A null list returns before the realm is looked up, so an unknown realm goes unreported.
 		if (nodePieceNames == null)
 			return ; // nothing modified;
 		
		RptResourceManager rscMgr=UserDataToolkit.getManager(realm);

		if (rscMgr == null)
			throw new NoSuchRealmException(realm);
	
    	
		RptResourceNode rscNode=resolveNode(rscMgr, rscNodePath);
 		StringBuffer existNode = new StringBuffer();
 		StringBuffer msgDup = new StringBuffer();
 		String name;
 		boolean bRet;
 		int count = 0;
 		String logMsg = null;
 		for (int i=0, s=nodePieceNames.size(); i<s; ++i) 
 		{
 			name = (String)nodePieceNames.elementAt(i);
 			// Names for which this returns false are collected and reported together after the
 			// loop.
 			bRet = rscNode.setVrtFileReachable(name, true);
 			if(bRet == true)
 			{
 				// Names are quoted with no separator, so a and b log as 'a''b'.
 				msgDup.append("'" + name + "'");
 				count++;
 			}
 			else 
 			{
 				existNode.append(name+"\n");
 			}
 		}
 		
    	// Names that succeeded before a failure stay reachable even though the call throws.
    	// Success is logged only when no name failed.
    	if(existNode.length() > 0)
			throw new ResourceAdminServiceException("The following files are set reachable already: "+existNode);
    	else if (count > 0)
    	{
    			logMsg = JSvrResource.getMessage("RscEd_Log_AddReachable_Succ", msgDup.toString());    			
    	}
		if(logMsg!=null){logSuccess(logMsg, 2);}		
		// no need to save
 	}

    /**
     * Set the reachable property of a specified virtual node
     * @param realm server realm
     * @param nodePath the path of the node
     * @param reachable new reachable property of the node
     * @throws IOException
     * @throws UnknownMIMEType 
     * @throws ResourceInfoException 
     * @throws UnknownResource 
     * @throws NoSuchRealmException 
     */
    public void setVirtualReachable(String realm,String nodePath,boolean reachable) 
    	throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException
    {
		RptResourceManager rscMgr=UserDataToolkit.getManager(realm);
		if (rscMgr == null)
			throw new NoSuchRealmException(realm);

		if(nodePath.startsWith("/"))
			throw new UnknownResource(nodePath);
		NodeInfo nodeInfo= rscMgr.getResourceTreeMan().getNodeInfo(nodePath);
		if(nodeInfo==null || nodeInfo.nodetype.equals("R"))
			throw new UnknownResource(nodePath);

		// Only 1 counts as reachable. Any other value is treated as not reachable.
		boolean wasReachable= nodeInfo.reachable==1;
		// An unchanged value skips the save and the log.
		if(wasReachable==reachable) return;//no change need to be done.
		nodeInfo.rscNode.setVrtFileReachable(nodeInfo.name, reachable);
		try{
			rscMgr.save();
			ServiceLogger.logManageSuccessEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Succ"), 1);
		}catch( ResourceInfoException ex ){
			ServiceLogger.logManageFailEvent(rscMgr.getRealm(), null, JSvrResource.getMessage("RscEd_Log_Save_Fail"), 1);
			throw ex;
		}
    }
}
