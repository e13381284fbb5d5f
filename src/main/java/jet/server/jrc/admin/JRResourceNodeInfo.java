package jet.server.jrc.admin;

import jet.server.api.admin.ResourceNodeInfo;
import jet.server.resource.NodeInfo;
import jet.server.resource.RptResourceNode;

/**
 * Default implementation of Resource Node Info 
 */
public class JRResourceNodeInfo implements ResourceNodeInfo{

	private RptResourceNode rscNode=null;/*original resource node*/
	private String nodeType=null;
	private String fullFmtName=null;// full name format
	private int reachable=-1;

	public boolean isFile(){
		// Type flags are letters within nodetype, and a type may carry several of them.
		return nodeType.indexOf("F")!=-1;
	}

	public boolean isCatalog() {
		return nodeType.indexOf("C")!=-1;
	}

	/**
	 * Returns false if the subnodes of the resource node are unreachable by default
	 */
	public boolean isReachableOfSubNodes(){
		boolean ori=true;
		// Only 2 means unreachable. A node without a resource node reports true.
		if(rscNode!=null&&rscNode.getDefReachableOfSubnodes()==2){
			ori=false;
		}	
		return ori;
	}

	/**
	 * Get the description of the resource node
	 */
	public String getDescription() {
		String ori=null;
		if(rscNode!=null)
			ori=rscNode.getDescription();
		return ori;
	}

	/**
	 * Returns true if the resource node is mapped to the shared disk.
	 */
	public boolean isMapSharedDisk(){
		boolean ori=false;
		if(rscNode!=null)
			ori=rscNode.isMapSharedDisk();
		return ori;
	}

	/**
	 *  Returns true if the resource tree node is hidden. 
	 *  Is the "hidden" attribute set for the resource tree node?
	 */
	public boolean isHidden(){
		return nodeType.indexOf("H")!=-1;
	}

	/**
	 * Returns true if the node type is resource virtual node
	 */
	public boolean isResourceNode(){
		boolean ori=false;
		// "Rpt" contains "R", so any type containing "Rpt" is excluded.
		if((nodeType.indexOf("R")!=-1)&&(nodeType.indexOf("Rpt")==-1))
			ori=true;
		return ori;
	}

	/**
	 * Returns true if the virtual file is a report file
	 */
	public boolean isReport(){
		return nodeType.indexOf("Rpt")!=-1;
	}
	
	JRResourceNodeInfo(NodeInfo nodeInfo,String fullFmtName){
		// With no resource node, the node-backed getters return null or false.
		if(nodeInfo.rscNode!=null)	this.rscNode=nodeInfo.rscNode;
		this.nodeType=nodeInfo.nodetype;
		this.fullFmtName=fullFmtName;
		this.reachable=nodeInfo.reachable;
	}
	
	public boolean isDir(){
		return nodeType.indexOf("D")!=-1;
	}
	public String getFullName(){
		StringBuffer temp=new StringBuffer();
		boolean isSlashStr=false;
		// Skips a three-character prefix such as "(R)" and removes a "(...)" tag that directly
		// follows a slash. For example, "(R)/a/(F)b" gives "/a/b".
		for(int i=3;i<fullFmtName.length();i++){
			isSlashStr=fullFmtName.charAt(i-1)=='/';
			if(isSlashStr&&(fullFmtName.charAt(i)=='(')){
				while(fullFmtName.charAt(i)!=')')
					i++;
				i++;
				isSlashStr=false;
			}	
			temp.append(fullFmtName.charAt(i));		
		}
		return temp.toString();
	}

	public String getFullFmtName(){
		return fullFmtName;
	}
	/**
	 * Get the name of the resource node.
	 */
	public String getName() {	
		String ori=null; 
		// Takes the last segment and then drops its leading tag, so "(F)b" gives "b".
		ori=fullFmtName.substring(fullFmtName.lastIndexOf("/")+1);
		if(ori.startsWith("("))
			ori=ori.substring(ori.indexOf(")")+1);
		return ori;
	}

	/**
	 * Get the formatted name of the resource node. This name contains the meta information of the node type.
	 */
	public String getFmtName() {
		return fullFmtName.substring(fullFmtName.lastIndexOf("/")+1);
	}

	/**
	 * Get the real path of the resource node.
	 */
	public String getRealPath() {
		String ori=null;
		if(rscNode!=null)
			ori=rscNode.getRealPath();
		return ori;
	}

	/**
	 * Return the reachable type of the resource node.
	 */
	 public int reachable(){
	 	return reachable;
	 }

}
