package jet.server.gui;

/**
 * An owner of editor commands: it performs the commands it added to an EdCmdMan.
 */
public interface EdCmdOwner
{
	/**
	 * Performs a command.
	 * @param target the target of the command manager
	 * @param cmd the command, as the owner added it
	 * @param owner the object handed to EdCmdMan.actionOn
	 */
	void action(Object target, int cmd, Object owner);
}
