package jet.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the names that match a pattern, where "*" stands for any run of characters and "?" for
 * one, and whose entries are of the wanted kind: FILES, DIRS or both (FILES | DIRS).
 */
public class WildcardMatcher implements FilenameFilter
{
	public static final int DIRS = 1, FILES = 2;

	private String pattern;
	private boolean ignoreCase;
	private int kinds;

	public WildcardMatcher(String pattern, boolean ignoreCase, int kinds)
	{
		this.pattern = ignoreCase ? pattern.toLowerCase() : pattern;
		this.ignoreCase = ignoreCase;
		this.kinds = kinds;
	}

	public boolean accept(File dir, String name)
	{
		File f = new File(dir, name);
		if ((kinds & (f.isDirectory() ? DIRS : FILES)) == 0)
			return false;
		return matches(ignoreCase ? name.toLowerCase() : name, 0, 0);
	}

	private boolean matches(String name, int n, int p)
	{
		for (; p < pattern.length(); p++, n++)
		{
			char c = pattern.charAt(p);
			if (c == '*')
			{
				for (int k = n; k <= name.length(); k++)
					if (matches(name, k, p + 1))
						return true;
				return false;
			}
			if (n >= name.length() || (c != '?' && c != name.charAt(n)))
				return false;
		}
		return n == name.length();
	}
}
