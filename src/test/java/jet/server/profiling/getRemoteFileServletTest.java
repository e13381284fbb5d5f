/*
 * Starts a report server that serves files from a temporary folder, then calls
 * getRemoteFileServlet with a path of the form "/host:port/relative-name". Each download must
 * arrive with status 200, a content type chosen by extension, the file's length and its exact
 * bytes. A port with no server behind it must make the servlet throw ServletException.
 */
package jet.server.profiling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Random;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ReportServer;

public class getRemoteFileServletTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	private int port;
	private ReportServer server;

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Before
	public void startServer() throws Exception {
		port = freePort();
		Properties settings = new Properties();
		settings.setProperty("fileRoot", root.getRoot().getPath());
		server = ReportServer.start(port, settings);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/**
	 * The request proxy answers every call with the path string, so getPathInfo returns it; the
	 * servlet is initialised without a config.
	 */
	private MockResponse get(String pathInfo) throws Exception {
		getRemoteFileServlet servlet = new getRemoteFileServlet();
		servlet.init(null);
		MockResponse response = new MockResponse();
		servlet.service((HttpServletRequest)Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> pathInfo), response.proxy);
		return response;
	}

	private void assertDownloads(String name, int size, String contentType) throws Exception {
		byte[] data = new byte[size];
		// Seeding Random with the size gives the same bytes for each size on every run.
		new Random(size).nextBytes(data);
		File file = new File(root.getRoot(), name);
		// Creates the parent folders that names such as "sub/large.data" need.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		MockResponse response = get("/127.0.0.1:" + port + "/" + name);
		assertEquals(200, response.status);
		assertEquals(contentType, response.contentType);
		assertEquals(size, response.contentLength);
		assertArrayEquals(data, response.body.toByteArray());
	}

	@Test
	public void streamsTheWholeFileWithTheContentTypeOfItsExtension() throws Exception {
		// The uppercase JPG still maps to image/jpeg, so the extension match ignores case; the
		// unknown .data extension falls back to text/html.
		assertDownloads("small.css", 100, "text/css");
		assertDownloads("photo.JPG", 8192, "image/jpeg");
		assertDownloads("sub/large.data", 20000, "text/html");
	}

	@Test(expected = ServletException.class)
	public void anUnreachableServerIsAServletError() throws Exception {
		get("/127.0.0.1:" + freePort() + "/small.css");
	}
}
