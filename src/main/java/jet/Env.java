package jet;

import java.awt.GraphicsEnvironment;

/**
 * The environment the tools run in.
 */
public class Env
{
	/** Whether the system is Solaris, whose dialog fonts are drawn larger. */
	public static boolean isSolaris = System.getProperty("os.name", "").matches("(?i)(SunOS|Solaris).*");

	/**
	 * Checks that the tools can open their windows here: without a display it says so and ends the
	 * program.
	 * @param program the program's name for the message, or null for the tools in general
	 */
	public static void checkEnv(String program)
	{
		if (GraphicsEnvironment.isHeadless())
		{
			System.err.println((program == null ? "The tools need" : program + " needs")
					+ " a display (set DISPLAY, or run under xvfb-run).");
			System.exit(1);
		}
	}
}
