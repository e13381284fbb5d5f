package jet;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The product's name and licence as the About box shows them. The name is the setting
 * jrs.productName. The licence lines are read from the licence description file that the setting
 * jrs.licenseFile names: a text file, one line each; none is shipped.
 */
public class ReportEnv
{
	/** The product's id; ids 2 and 7 give the About box more room. */
	public static int productid = 0;

	public static String getProductionName()
	{
		return System.getProperty("jrs.productName", "Report Server");
	}

	/**
	 * The lines of the licence description joined by the separator. Without a readable file of at
	 * least two non-blank lines (the About box is sized by the second), the lines say so.
	 */
	public static String getProductLicense(String separator)
	{
		String file = System.getProperty("jrs.licenseFile");
		try
		{
			if (file != null)
			{
				List<String> lines = Files.readAllLines(Paths.get(file));
				if (lines.stream().filter(line -> !line.isBlank()).count() >= 2)
					return String.join(separator, lines);
			}
		}
		catch (IOException e)
		{
		}
		return "(no licence description found)" + separator + "Set jrs.licenseFile to the path of the licence description file.";
	}
}
