/*
 * Checks that a GET to PasswordServlet, with no request at all, answers with an HTML page that
 * carries the password applet, reading the body MockResponse captured as ISO-8859-1 text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jet.server.profiling.MockResponse;

public class PasswordServletTest {
	@Test
	public void getReturnsTheChangePasswordPage() throws Exception {
		MockResponse response = new MockResponse();
		// The request is null, so the page must be built without reading anything from it.
		new PasswordServlet().doGet(null, response.proxy);
		String page = response.body.toString("ISO-8859-1");
		assertEquals("text/html", response.contentType);
		assertTrue(page, page.startsWith("<HEAD><TITLE> Change Password </TITLE></HEAD><BODY>"));
		assertTrue(page, page.contains("<applet code=\"jet.server.userman.PasswordApplet.class\""));
		assertTrue(page, page.trim().endsWith("</BODY>"));
	}
}
