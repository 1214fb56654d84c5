package com.meldevo.m11.components.http;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.Principal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

/**
 * One connection to a Serve, on a thread of its own. It reads one HTTP/1.0 or HTTP/1.1 request
 * from the socket, hands it to the servlet that the server's registry holds for the request's
 * path, as the servlet's request and response, then writes the answer and closes the
 * connection. The answer is held until the servlet returns, so a servlet may still set the status
 * and headers after writing its page. A malformed request is answered 400 Bad Request, a path that
 * no servlet takes 404 Not Found, and a servlet that fails 500 Internal Server Error.
 */
public class ServeConnection implements Runnable, HttpServletRequest,
    HttpServletResponse {
  private static final String kCharacterEncoding = "ISO-8859-1";

  private Socket socket;

  private Serve serve;

  private InputStream in;

  // The request...
  // ==============
  private String reqMethod = null;

  private String reqUriPath = null;

  private String reqQuery = null;

  /**
   * The answer is written in the request's protocol, or in HTTP/1.0 when the request line could
   * not be read.
   */
  private String reqProtocol = "HTTP/1.0";

  private Vector reqHeaderNames = new Vector();

  /**
   * Keyed by the lower-case header name, as header names ignore case.
   */
  private Hashtable reqHeaders = new Hashtable();

  private Hashtable reqParameters = null;

  private Hashtable attributes = new Hashtable();

  // The answer...
  // =============
  private int resCode = SC_OK;

  private String resMessage = "OK";

  /**
   * Each entry is a {name, value} pair, written in this order.
   */
  private Vector resHeaders = new Vector();

  private ByteArrayOutputStream resBody = new ByteArrayOutputStream();

  private PrintWriter writer = null;

  /**
   * Set by sendError; when the servlet then writes no page of its own, a short error page is sent.
   */
  private boolean errorSent = false;

  private String errorText = null;

  /**
   * Only the answer to a HEAD request, which has no page, sends the length the servlet set.
   */
  private int contentLength = -1;

  private ServletOutputStream out = new ServletOutputStream() {
    public void write(int b) {
      resBody.write(b);
    }

    public void write(byte[] b, int off, int len) {
      resBody.write(b, off, len);
    }
  };

  /**
   * Takes over the socket and serves it on a new thread.
   * 
   * @param socket the accepted connection
   * @param serve the server whose registry names the servlets
   */
  public ServeConnection(Socket socket, Serve serve) {
    this.socket = socket;
    this.serve = serve;
    new Thread(this).start();
  }

  /**
   * Reads the request, serves it and closes the connection. A client that closes before sending
   * anything gets no answer.
   */
  public void run() {
    try {
      in = new BufferedInputStream(socket.getInputStream());
      String line = readLine();
      if (line == null)
        return;
      if (parseRequest(line))
        dispatch();
      else
        sendError(SC_BAD_REQUEST);
      writeAnswer(socket.getOutputStream());
    } catch (IOException e) {
      serve.log("Connection: " + e);
    } finally {
      try {
        socket.close();
      } catch (IOException ignore) {
      }
    }
  }

  /**
   * Reads the request line, "METHOD /path[?query] HTTP/1.x", and the header lines after it, up to
   * the empty line. The body, if any, is left in the stream for the servlet.
   * 
   * @param line the request line
   * @return false when the request is malformed
   */
  boolean parseRequest(String line) throws IOException {
    StringTokenizer tokens = new StringTokenizer(line, " ");
    if (tokens.countTokens() != 3)
      return false;
    String method = tokens.nextToken();
    String uri = tokens.nextToken();
    String protocol = tokens.nextToken();
    if (!uri.startsWith("/")
        || !(protocol.equals("HTTP/1.0") || protocol.equals("HTTP/1.1")))
      return false;
    reqMethod = method;
    reqProtocol = protocol;
    int query = uri.indexOf('?');
    reqUriPath = query == -1 ? uri : uri.substring(0, query);
    reqQuery = query == -1 ? null : uri.substring(query + 1);

    for (line = readLine(); line != null && line.length() > 0; line = readLine()) {
      int colon = line.indexOf(':');
      if (colon <= 0)
        return false;
      String name = line.substring(0, colon).trim();
      reqHeaderNames.addElement(name);
      reqHeaders.put(name.toLowerCase(), line.substring(colon + 1).trim());
    }
    // A request must end its headers with an empty line.
    return line != null;
  }

  /**
   * Hands the request to the servlet registered for its path.
   */
  private void dispatch() throws IOException {
    Servlet servlet = (Servlet)serve.registry.get(reqUriPath);
    if (servlet == null) {
      sendError(SC_NOT_FOUND);
      return;
    }
    try {
      servlet.service(this, this);
    } catch (Throwable t) {
      // Whatever the servlet wrote so far is dropped for the error answer.
      serve.log("Servlet " + servlet.getClass().getName() + " failed on "
          + reqUriPath, t);
      reset();
      sendError(SC_INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Reads one line, without its CR LF or LF.
   * 
   * @return the line, or null at the end of the stream
   */
  private String readLine() throws IOException {
    int c = in.read();
    if (c == -1)
      return null;
    StringBuffer line = new StringBuffer();
    for (; c != -1 && c != '\n'; c = in.read()) {
      if (c != '\r')
        line.append((char)c);
    }
    return line.toString();
  }

  /**
   * Writes the status line, the headers and the page.
   */
  private void writeAnswer(OutputStream os) throws IOException {
    if (writer != null)
      writer.flush();
    byte[] body = resBody.toByteArray();
    if (errorSent && body.length == 0) {
      String title = resCode + " " + resMessage;
      body = ("<HTML><HEAD><TITLE>" + title + "</TITLE></HEAD><BODY><H2>"
          + title + "</H2>" + (errorText == null ? "" : errorText)
          + "</BODY></HTML>\n").getBytes(kCharacterEncoding);
      setContentType("text/html");
    }
    StringBuffer head = new StringBuffer();
    head.append(reqProtocol + " " + resCode + " " + resMessage + "\r\n");
    for (Enumeration e = resHeaders.elements(); e.hasMoreElements();) {
      String[] header = (String[])e.nextElement();
      head.append(header[0] + ": " + header[1] + "\r\n");
    }
    boolean isHead = "HEAD".equals(reqMethod);
    head.append("Content-Length: "
        + (isHead && contentLength >= 0 ? contentLength : body.length) + "\r\n");
    head.append("Connection: close\r\n\r\n");
    os.write(head.toString().getBytes(kCharacterEncoding));
    if (!isHead)
      os.write(body);
    os.flush();
  }

  /**
   * The reason phrase of a status code.
   */
  private static String statusMessage(int sc) {
    switch (sc) {
    case SC_OK:
      return "OK";
    case SC_MOVED_TEMPORARILY:
      return "Moved Temporarily";
    case SC_NOT_MODIFIED:
      return "Not Modified";
    case SC_BAD_REQUEST:
      return "Bad Request";
    case SC_UNAUTHORIZED:
      return "Unauthorized";
    case SC_FORBIDDEN:
      return "Forbidden";
    case SC_NOT_FOUND:
      return "Not Found";
    case SC_METHOD_NOT_ALLOWED:
      return "Method Not Allowed";
    case SC_INTERNAL_SERVER_ERROR:
      return "Internal Server Error";
    case SC_NOT_IMPLEMENTED:
      return "Not Implemented";
    default:
      return "Status " + sc;
    }
  }

  private static String formatDate(long date) {
    SimpleDateFormat format = new SimpleDateFormat(
        "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.format(new Date(date));
  }

  // ==============================
  // The ServletRequest methods:
  // ==============================

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public Enumeration getAttributeNames() {
    return attributes.keys();
  }

  public String getCharacterEncoding() {
    return null;
  }

  /**
   * @return the Content-Length header, or -1 without one
   */
  public int getContentLength() {
    return getIntHeader("Content-Length");
  }

  public String getContentType() {
    return getHeader("Content-Type");
  }

  /**
   * The body of the request, as far as the client sends it.
   */
  public ServletInputStream getInputStream() {
    return new ServletInputStream() {
      public int read() throws IOException {
        return in.read();
      }

      public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
      }
    };
  }

  public Locale getLocale() {
    return Locale.getDefault();
  }

  public Enumeration getLocales() {
    Vector locales = new Vector();
    locales.addElement(getLocale());
    return locales.elements();
  }

  /**
   * The parameters are read from the query string; a posted form is left to the servlet.
   */
  public String getParameter(String name) {
    String[] values = getParameterValues(name);
    return values == null ? null : values[0];
  }

  public Enumeration getParameterNames() {
    return getParameters().keys();
  }

  public String[] getParameterValues(String name) {
    return (String[])getParameters().get(name);
  }

  private Hashtable getParameters() {
    if (reqParameters == null)
      reqParameters = reqQuery == null ? new Hashtable() : HttpUtils
          .parseQueryString(reqQuery);
    return reqParameters;
  }

  public String getProtocol() {
    return reqProtocol;
  }

  public BufferedReader getReader() throws IOException {
    return new BufferedReader(new InputStreamReader(getInputStream(),
        kCharacterEncoding));
  }

  public String getRealPath(String path) {
    return serve.getRealPath(path);
  }

  public String getRemoteAddr() {
    return socket.getInetAddress().getHostAddress();
  }

  public String getRemoteHost() {
    return socket.getInetAddress().getHostName();
  }

  public RequestDispatcher getRequestDispatcher(String path) {
    return null;
  }

  public String getScheme() {
    return "http";
  }

  /**
   * @return the host the client asked for in its Host header, or this end's address
   */
  public String getServerName() {
    String host = getHeader("Host");
    if (host == null)
      return socket.getLocalAddress().getHostName();
    int colon = host.lastIndexOf(':');
    return colon == -1 || host.endsWith("]") ? host : host.substring(0, colon);
  }

  public int getServerPort() {
    return serve.getPort();
  }

  public boolean isSecure() {
    return false;
  }

  public void removeAttribute(String name) {
    attributes.remove(name);
  }

  public void setAttribute(String name, Object o) {
    attributes.put(name, o);
  }

  // ==============================
  // The HttpServletRequest methods:
  // ==============================

  public String getAuthType() {
    return null;
  }

  public String getContextPath() {
    return "";
  }

  public Cookie[] getCookies() {
    return null;
  }

  /**
   * @return the header's date in milliseconds, or -1 without the header
   * @exception IllegalArgumentException if the header is not a date
   */
  public long getDateHeader(String name) {
    String value = getHeader(name);
    return value == null ? -1 : Date.parse(value);
  }

  public String getHeader(String name) {
    return (String)reqHeaders.get(name.toLowerCase());
  }

  public Enumeration getHeaderNames() {
    return reqHeaderNames.elements();
  }

  public Enumeration getHeaders(String name) {
    Vector values = new Vector();
    if (getHeader(name) != null)
      values.addElement(getHeader(name));
    return values.elements();
  }

  /**
   * @return the header's number, or -1 without the header
   * @exception NumberFormatException if the header is not a number
   */
  public int getIntHeader(String name) {
    String value = getHeader(name);
    return value == null ? -1 : Integer.parseInt(value);
  }

  public String getMethod() {
    return reqMethod;
  }

  public String getPathInfo() {
    return null;
  }

  public String getPathTranslated() {
    return null;
  }

  public String getQueryString() {
    return reqQuery;
  }

  public String getRemoteUser() {
    return null;
  }

  public String getRequestURI() {
    return reqUriPath;
  }

  public String getRequestedSessionId() {
    return null;
  }

  /**
   * Servlets are registered under whole paths, so the servlet path is the request's path.
   */
  public String getServletPath() {
    return reqUriPath;
  }

  /**
   * There are no sessions.
   */
  public HttpSession getSession() {
    return null;
  }

  public HttpSession getSession(boolean create) {
    return null;
  }

  public Principal getUserPrincipal() {
    return null;
  }

  public boolean isRequestedSessionIdFromCookie() {
    return false;
  }

  public boolean isRequestedSessionIdFromURL() {
    return false;
  }

  public boolean isRequestedSessionIdFromUrl() {
    return false;
  }

  public boolean isRequestedSessionIdValid() {
    return false;
  }

  public boolean isUserInRole(String role) {
    return false;
  }

  // ==============================
  // The ServletResponse methods:
  // ==============================

  /**
   * Nothing goes out before the servlet returns.
   */
  public void flushBuffer() {
  }

  public int getBufferSize() {
    return resBody.size();
  }

  public ServletOutputStream getOutputStream() {
    return out;
  }

  public PrintWriter getWriter() throws IOException {
    if (writer == null)
      writer = new PrintWriter(new OutputStreamWriter(out, kCharacterEncoding));
    return writer;
  }

  public boolean isCommitted() {
    return false;
  }

  /**
   * Drops the page, the headers and the status written so far.
   */
  public void reset() {
    if (writer != null)
      writer.flush();
    resBody.reset();
    resHeaders.removeAllElements();
    contentLength = -1;
    setStatus(SC_OK);
    errorSent = false;
  }

  /**
   * The whole answer is held until the servlet returns; the size is not bounded.
   */
  public void setBufferSize(int size) {
  }

  /**
   * The Content-Length header is taken from what was written, but for a HEAD request.
   */
  public void setContentLength(int len) {
    contentLength = len;
  }

  public void setContentType(String type) {
    setHeader("Content-Type", type);
  }

  public void setLocale(Locale loc) {
  }

  // ==============================
  // The HttpServletResponse methods:
  // ==============================

  public void addCookie(Cookie cookie) {
    addHeader("Set-Cookie", cookie.getName() + "=" + cookie.getValue());
  }

  public void addDateHeader(String name, long date) {
    addHeader(name, formatDate(date));
  }

  public void addHeader(String name, String value) {
    resHeaders.addElement(new String[] { name, value });
  }

  public void addIntHeader(String name, int value) {
    addHeader(name, Integer.toString(value));
  }

  public boolean containsHeader(String name) {
    for (Enumeration e = resHeaders.elements(); e.hasMoreElements();) {
      if (((String[])e.nextElement())[0].equalsIgnoreCase(name))
        return true;
    }
    return false;
  }

  public String encodeRedirectURL(String url) {
    return url;
  }

  public String encodeRedirectUrl(String url) {
    return url;
  }

  public String encodeURL(String url) {
    return url;
  }

  public String encodeUrl(String url) {
    return url;
  }

  public void sendError(int sc) {
    sendError(sc, null);
  }

  /**
   * Sets the error status. The page the servlet writes after this is sent with it; when it writes
   * none, a short page naming the error and showing msg is sent.
   */
  public void sendError(int sc, String msg) {
    if (writer != null)
      writer.flush();
    resBody.reset();
    setStatus(sc);
    errorSent = true;
    errorText = msg;
  }

  public void sendRedirect(String location) {
    setStatus(SC_MOVED_TEMPORARILY);
    setHeader("Location", location);
  }

  public void setDateHeader(String name, long date) {
    setHeader(name, formatDate(date));
  }

  /**
   * Replaces every header of that name.
   */
  public void setHeader(String name, String value) {
    for (int i = resHeaders.size() - 1; i >= 0; i--) {
      if (((String[])resHeaders.elementAt(i))[0].equalsIgnoreCase(name))
        resHeaders.removeElementAt(i);
    }
    addHeader(name, value);
  }

  public void setIntHeader(String name, int value) {
    setHeader(name, Integer.toString(value));
  }

  public void setStatus(int sc) {
    setStatus(sc, statusMessage(sc));
  }

  public void setStatus(int sc, String sm) {
    resCode = sc;
    resMessage = sm;
  }
}
