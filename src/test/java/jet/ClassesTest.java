/*
 * Loads a properties table into the static Classes store and checks how it answers lookups.
 * Entries from the file override the defaults, and keys match regardless of case. Entries starting
 * with "Class." name classes for getClass and newInstance by their remaining name. setData
 * replaces the table outright.
 */
package jet;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import jet.cs.ExProperties;

import org.junit.Test;

import util.IntStack;

public class ClassesTest
{
	@Test
	public void fileEntriesMergeOverDefaultsCaseInsensitively() throws Exception
	{
		File file = File.createTempFile("classes", ".properties");
		file.deleteOnExit();
		try (FileWriter out = new FileWriter(file))
		{
			// Title and TITLE2 differ in case from the default keys title and title2, but still
			// override them.
			out.write("Class.Stack=util.IntStack\nTitle=from file\nTITLE2=from file\n");
		}
		ExProperties defaults = new ExProperties();
		defaults.put("title", "default");
		defaults.put("title2", "default");
		defaults.put("Width", "10");
		defaults.put("class.List", "java.util.ArrayList");

		Classes.loadData(file.getPath(), defaults);

		// "STACK" finds the file's Class.Stack entry, and "list" finds the default class.List
		// entry, both ignoring case.
		assertEquals(IntStack.class, Classes.getClass("STACK"));
		assertTrue(Classes.newInstance("list") instanceof ArrayList);
		assertEquals("from file", Classes.getProperty("TITLE"));
		assertEquals("from file", Classes.getProperty("title2"));
		// Width exists only in the defaults, so its value comes through.
		assertEquals("10", Classes.getProperty("width"));
		try
		{
			// A name with no Class entry makes newInstance throw a RuntimeException.
			Classes.newInstance("unknown");
			fail();
		}
		catch (RuntimeException expected)
		{
		}
	}

	@Test
	public void missingFileUsesDefaultsAndSetDataStoresATable() throws Exception
	{
		ExProperties defaults = new ExProperties();
		defaults.put("colour", "red");
		// A missing file is not an error: the defaults alone are used.
		Classes.loadData(new File("no-such-file.properties").getPath(), defaults);
		assertEquals("red", Classes.getProperty("Colour"));

		ExProperties table = new ExProperties();
		table.put("CLASS.Builder", "java.lang.StringBuilder");
		// The "CLASS." prefix is also case-insensitive, so "builder" resolves to StringBuilder.
		Classes.setData(table);
		assertTrue(Classes.newInstance("builder") instanceof StringBuilder);
	}
}
