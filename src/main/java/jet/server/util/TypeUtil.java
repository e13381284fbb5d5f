package jet.server.util;

import java.util.StringTokenizer;

public class TypeUtil
{
	/**
	 * Splits a string at any of the delimiter characters; null gives null.
	 */
	public static String[] stringToArray(String s, String delimiters)
	{
		if (s == null)
			return null;
		StringTokenizer st = new StringTokenizer(s, delimiters);
		String[] result = new String[st.countTokens()];
		for (int i = 0; i < result.length; i++)
			result[i] = st.nextToken();
		return result;
	}
}
