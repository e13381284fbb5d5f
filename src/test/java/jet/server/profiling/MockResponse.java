/*
 * Builds an HttpServletResponse as a dynamic proxy whose handler stores status, content type,
 * content length and the WWW-Authenticate header in public fields. Output from either
 * getOutputStream or getWriter goes into the same body buffer. Any other method throws
 * UnsupportedOperationException, so a test fails at once if the servlet calls something not
 * handled here.
 */
package jet.server.profiling;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

/**
 * Test helper: records what a servlet sets and writes on its response.
 */
public class MockResponse {
	/**
	 * contentLength stays -1 until the servlet sets it, so a missing length can be told apart from
	 * zero.
	 */
	public int status, contentLength = -1;
	public String contentType, authenticate;
	public final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public final HttpServletResponse proxy = (HttpServletResponse)Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
			new Class[] { HttpServletResponse.class }, (p, m, a) -> {
				switch (m.getName()) {
				case "setStatus": status = (Integer)a[0]; return null;
				// Headers other than WWW-Authenticate are accepted but not recorded.
				case "setHeader": if ("WWW-Authenticate".equals(a[0])) authenticate = (String)a[1]; return null;
				case "setContentType": contentType = (String)a[0]; return null;
				case "setContentLength": contentLength = (Integer)a[0]; return null;
				case "getOutputStream": return new ServletOutputStream() {
						public void write(int b) { body.write(b); }
						public boolean isReady() { return true; }
						public void setWriteListener(WriteListener listener) { }
					};
				// Each call returns a new auto-flushing writer, which pushes into body on println,
				// printf and format; text from plain print or write waits until the writer is
				// flushed.
				case "getWriter": return new PrintWriter(body, true);
				default: throw new UnsupportedOperationException(m.getName());
				}
			});
}
