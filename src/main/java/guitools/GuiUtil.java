package guitools;

/**
 * Small helpers of the GUI tools.
 */
public class GuiUtil
{
	/**
	 * Whether both are null or equal.
	 */
	public static boolean areEqual(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}
}
