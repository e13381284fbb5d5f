/*
 * Streams a file from a remote file system to the HTTP client: the path names host, port and file,
 * RemoteObjectFactory supplies the remote file system, and the file is copied to the response in 8
 * KB chunks. init fills the extension table that service reads to pick the content type.
 */
package jet.server.profiling;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.profiling.net.RemoteFile;
import jet.server.profiling.net.RemoteFileSystem;
import jet.server.rmi.RemoteObjectFactory;

/**
 * Downloads files from remote file system
 */
public class getRemoteFileServlet extends HttpServlet {

  private Properties mimeTypes = new Properties();

  protected void service(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {

    String pathInfo = req.getPathInfo();

    // The path has the form /host:port/file; with /srv:1099/logs/a.jpg, pos is the colon and pos2
    // the slash after 1099, and a path lacking either one gets 404.
    int pos = pathInfo == null ? -1 : pathInfo.indexOf(":");

    int pos2 = pos < 0 ? -1 : pathInfo.indexOf("/", pos);
    if (pos2 < 0) {
      resp.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    int pos1;

    // Skips leading slashes, so host is srv, port 1099 and fileName logs/a.jpg.
    for(pos1 = 0; pos1 < pos && pathInfo.charAt(pos1) == '/'; pos1++){
    }

    String host = pathInfo.substring(pos1, pos);
    String portString = pathInfo.substring(pos + 1, pos2);
    String fileName = pathInfo.substring(pos2 + 1);
    // the file is named by a path below the remote file system's root: one that climbs out is refused
    if (("/" + fileName.replace('\\', '/') + "/").contains("/../")) {
      resp.sendError(HttpServletResponse.SC_FORBIDDEN);
      return;
    }

    RemoteFileSystem remoteFileSystem = null;

    try{
      // A non-numeric port or a failed lookup becomes a ServletException.
      remoteFileSystem = (RemoteFileSystem)RemoteObjectFactory.getRemoteObject(host, Integer.parseInt(portString), "8fc391bf-6f98-4c47-b6c2-9dd1c04a8413");  
    }
    catch(Exception e){
      throw new ServletException(e.getLocalizedMessage());
    }

    RemoteFile rmtFile = remoteFileSystem.open(fileName, "r");

    long fileSize = rmtFile.length();

    byte[] b = null;
    String contentType = "text/html";
    // Names that start with a dot, have no dot, or have an unknown extension stay text/html; a.jpg
    // gives image/jpeg.
    int extPos = fileName.lastIndexOf('.');
    //check file extension for content type
    if (extPos > 0) {
      String ext = fileName.substring(extPos).toLowerCase();
      contentType = mimeTypes.getProperty(ext, "text/html");
    }

    resp.setStatus(HttpServletResponse.SC_OK);
    resp.setContentType(contentType);
    resp.setContentLength((int)fileSize);

    OutputStream os = resp.getOutputStream();
    //read 8kb of file at a time
    final int bytesToRead = 8192;
    int n = bytesToRead;
    try{
      // A chunk shorter than 8192 bytes ends the loop, so a 20000-byte file is read as 8192, 8192
      // and 3616 bytes.
      while(n >= bytesToRead){
        b = rmtFile.read(bytesToRead);
        n = b.length;
        os.write(b, 0, n);
      }
    }
    finally{
      // Both the remote file and the response stream are closed even if a read or write throws.
      rmtFile.close();
      os.close();
    }

  }

  public void init(ServletConfig sc) throws ServletException {
    mimeTypes.setProperty(".html", "text/html");
    mimeTypes.setProperty(".htm", "text/html");
    mimeTypes.setProperty(".body", "text/html");
    mimeTypes.setProperty(".css", "text/css");
    mimeTypes.setProperty(".jpe", "image/jpeg");
    mimeTypes.setProperty(".jpg", "image/jpeg");
    mimeTypes.setProperty(".jpeg", "image/jpeg");
  }
}
