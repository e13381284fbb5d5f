package jet.server.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import jet.server.api.exception.UnknownMIMEType;

/**
 * The file extensions of each MIME type the server knows, read from the shipped table
 * resource/MIMETypes.properties ("type=.ext1 .ext2").
 */
public class MIMETypeTable
{
	private Properties table = new Properties();

	public MIMETypeTable()
	{
		try (InputStream in = MIMETypeTable.class.getResourceAsStream("/resource/MIMETypes.properties"))
		{
			table.load(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The extensions of a type, each with its dot, or null for an unknown type.
	 */
	public String[] getExts(String mimeType)
	{
		return TypeUtil.stringToArray(table.getProperty(mimeType), " \t\n\r\f");
	}

	/**
	 * Whether the path ends with one of the type's extensions, in any case.
	 */
	public boolean mimeCheck(String mimeType, String path) throws UnknownMIMEType
	{
		String[] exts = getExts(mimeType);
		if (exts == null)
			throw new UnknownMIMEType("Unknown MIME type: " + mimeType);
		for (int i = 0; i < exts.length; i++)
			if (path.regionMatches(true, path.length() - exts[i].length(), exts[i], 0, exts[i].length()))
				return true;
		return false;
	}
}
