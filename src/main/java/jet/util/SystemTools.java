package jet.util;

/**
 * Facts about the system the program runs on.
 */
public class SystemTools
{
	/** Whether the system is Windows (of the NT line, as all current ones are). */
	public static boolean isWinNT = System.getProperty("os.name", "").startsWith("Windows");
}
