/*
 * Extends the JDK file URL handler so each connection it opens also carries the file's
 * modification time as a "last-modified" request property, in the HTTP date format in GMT.
 */
package server.servlet.http;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import sun.net.www.protocol.file.Handler;

class URLSH extends Handler
{
	public synchronized URLConnection openConnection(URL url)
	  throws IOException
	{
	  URLConnection connection = super.openConnection(url);
	  String path = url.getFile();
          // The "+" is escaped to %2B before decoding so that a literal plus in the path stays a
          // plus and does not become a space.
          File file = new File(java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"));
	  long lastModified = file.lastModified();
	  // File.lastModified returns 0 for a missing or unreadable file, so no property is set then.
	  if (lastModified != 0L)
	  {
		Date date = new Date(lastModified);
		DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		connection.setRequestProperty("last-modified", dateFormat.format(date));
	  }
          return connection;
	}
}
