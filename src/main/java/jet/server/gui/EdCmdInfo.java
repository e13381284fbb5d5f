package jet.server.gui;

/**
 * A command of an EdCmdMan: its owner, name, command code and group.
 */
public class EdCmdInfo
{
	private EdCmdOwner owner;
	private String name;
	private int cmd;
	private Object grpID;

	public EdCmdInfo(EdCmdOwner owner, String name, int cmd, Object grpID)
	{
		this.owner = owner;
		this.name = name;
		this.cmd = cmd;
		this.grpID = grpID;
	}

	public EdCmdOwner getOwner()
	{
		return owner;
	}

	public int getCmd()
	{
		return cmd;
	}

	public Object getGrpID()
	{
		return grpID;
	}
}
