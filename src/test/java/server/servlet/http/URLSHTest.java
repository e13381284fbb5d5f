/*
 * Checks that a file URL opened through URLSH reports the file's modification time as a number and
 * as a last-modified HTTP date.
 */
package server.servlet.http;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import org.junit.Test;

public class URLSHTest
{
	@Test
	public void fileConnectionGivesTheFilesLastModifiedTime() throws Exception
	{
		File file = File.createTempFile("urlsh", ".txt");
		file.deleteOnExit();
		long time = 1709647629000L; // Tue, 05 Mar 2024 14:07:09 GMT
		assertTrue(file.setLastModified(time));

		// Passing URLSH to the URL constructor makes openConnection go through it.
		URLConnection connection = new URL(null, file.toURI().toString(), new URLSH()).openConnection();
		assertEquals(time, connection.getLastModified());
		assertEquals("Tue, 05 Mar 2024 14:07:09 GMT", connection.getHeaderField("last-modified"));
	}
}
