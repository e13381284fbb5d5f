package jet.cs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties that load from a named file and merge other properties over their own.
 */
public class ExProperties extends Properties
{
	public void load(String fileName) throws IOException
	{
		try (InputStream in = new FileInputStream(fileName))
		{
			load(in);
		}
	}

	/**
	 * Puts every entry of the given properties into these, replacing entries whose key is the same
	 * but for case.
	 */
	public void merge(ExProperties other)
	{
		for (Object key : other.keySet())
		{
			keySet().removeIf(own -> ((String) own).equalsIgnoreCase((String) key));
		}
		putAll(other);
	}
}
