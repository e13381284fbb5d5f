package jet.server.gui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.util.HashVector;

/**
 * Registry of named commands kept in groups. A group must exist from createGrp before commands can
 * be added to it. Command names are unique across all groups.
 */
public class EdCmdMan {
	//data members
    private Hashtable groupOwners=new Hashtable();
    private HashVector groupCommands=new HashVector();
    private Hashtable commands=new Hashtable();
    private Object target;

    public EdCmdMan(Object target)
    {
       this.target=target;
    }

	/**
	@param owner id of the class that request to add the command
	@param name name of the command
	@param cmd command that represent the action to be performed
	@param grpID id of the group the command is added to
	@return true if the command is added successfully and false if it is not
	*/
    public boolean addCmd(EdCmdOwner owner, String name, int cmd, Object grpID)
    {
       if (commands.containsKey(name))
          return false;   //already exist
       if (!groupOwners.containsKey(grpID))
          return false;
   	   //create new command
       EdCmdInfo cmdInfo = new EdCmdInfo(owner, name, cmd, grpID);
       commands.put(name, cmdInfo);
       ((Vector)groupCommands.get(grpID)).addElement(name);
       return true;
    }
	
	/**
	@param owner id of the class that request to remove the command
	@param name name of the command
	@return true if the command is removed successfully and false if it is not
	*/
    public boolean rmCmd(EdCmdOwner owner, String name)
    {
       if (!commands.containsKey(name))
          return false;   //not exist
       EdCmdInfo info=(EdCmdInfo)commands.get(name);
       // Reference comparison: only the owner that added the command can remove it.
       if (info.getOwner()!=owner)
          return false;    //owner mismatched
       Object grpID=info.getGrpID();
       ((Vector)groupCommands.get(grpID)).removeElement(name);
       commands.remove(name);
       return true;
    }

	/**
	@param name name of the command
	@param owner object passed on to the command's owner
	*/
    public void actionOn(String name, Object owner)
    {
	   //get the command
       EdCmdInfo cmdInfo = (EdCmdInfo) commands.get(name);
	   //performe action
       cmdInfo.getOwner().action(target, cmdInfo.getCmd(), owner);
    }
    
	/**
	@return the vector that contains the non-empty command groups
	**/
    public Vector getAllCmd()
    {
       // The group Vectors held internally are returned themselves, not copies. Empty groups are
       // left out.
       Vector enabled=new Vector(groupCommands.size());
       Enumeration keys=groupCommands.keys();
       while (keys.hasMoreElements())
       {
          Object key=keys.nextElement();
          Vector group=(Vector)groupCommands.get(key);
          if (group.size()>0)
             enabled.addElement(group);
       }
       return enabled;
    }

	/**
	@return id of the new group
	**/
    public Object createGrp(EdCmdOwner owner)
    {
       int id;
       // Picks the lowest unused id, e.g. existing 0, 1 and 3 give 2. hasGroupId scans all keys on
       // each try.
       for (id=0; hasGroupId(id); ++id)
          ;
       Integer grpID;
       groupOwners.put(grpID=new Integer(id), owner);
       Vector grp=new Vector();
       groupCommands.put(grpID, grp);
       return grpID;
    }

	/**
	@return true if the given id is already exist
	**/
    private boolean hasGroupId(int id)
    {
       Enumeration keys=groupOwners.keys();
       while (keys.hasMoreElements())
       {
          if (((Integer)keys.nextElement()).intValue()==id)
             return true;
       }
       return false;
    }
	
	/**
	@return always false
	**/
    public boolean rmGrp(EdCmdOwner owner, Object grpID)
    {
	   //get the owner of the group
       EdCmdOwner grpOwner=(EdCmdOwner)groupOwners.get(grpID);
	   //you remove your own group
       if (grpOwner!=null && grpOwner==owner)
       {
          Vector commands=(Vector)groupCommands.get(grpID);
          for (int i=0, j=commands.size(); i<j; ++i)
		   //remove the commands
             this.commands.remove(commands.elementAt(i));
		   //remove the group
          groupCommands.remove(grpID);
          groupOwners.remove(grpID);
          return false;
       }
       return false;
    }

}
