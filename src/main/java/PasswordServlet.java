/*
 * Answers each GET with a fixed HTML page that embeds an applet with one INFO parameter; no
 * request data is read, and getServletInfo gives a short description.
 */
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PasswordServlet extends HttpServlet {
  public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException,IOException {
    ServletOutputStream out = resp.getOutputStream();
    resp.setContentType("text/html");
    out.println("<HEAD><TITLE> Change Password </TITLE></HEAD><BODY>");
      out.println("<h1> SimpleServlet Output </h1>");
      out.println("<applet code=\"jet.server.userman.PasswordApplet.class\" width=350 height=200>");
      out.println("<param name=INFO value=\"sampleuser:12345:1:6\">");
      out.println("</applet>");
    out.println("<P>This is output from SimpleServlet.");
    out.println("</BODY>");
    // Closing the stream ends the response body, so nothing may be written after this line.
    out.close();
  }
  public String getServletInfo() {
    return "A simple servlet";
  }
}
