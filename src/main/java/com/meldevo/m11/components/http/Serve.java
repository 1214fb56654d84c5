package com.meldevo.m11.components.http;

import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

// To define a servlet, extend GenericServlet or HttpServlet, override all
// methods you need, and call addServlet() to activate your servlet for use.
public class Serve implements ServletContext, Runnable {
  /**
   * Keyed by servlet class name, so each class has one shared instance however many paths map to
   * it; registry maps path patterns to these instances.
   */
  protected Hashtable servlets = new Hashtable();

  // The name of our logging group...
  // ================================
  private static final String kHttpServerDebugGroup = "WebServer";

  private static final String progName = "Serve";

  private int port;

  private PrintStream logStream;

  WildcardDictionary registry;

  // The listening socket once serve() has opened it; stop() closes it.
  private volatile ServerSocket serverSocket;

  /**
   * Construct a Serve object with default values.
   */
  public Serve() {
    this(9090, System.err);
  }

  /**
   * Construct a Serve object which listens on the specified port.
   * 
   * @param port the port to listen on
   */
  public Serve(int port) {
    this(port, System.err);
  }

  /**
   * Construct a Serve object with the specified parameters.
   * 
   * @param port the port to listen on
   * @param logStream stream to write log messages to
   */
  public Serve(int port, PrintStream logStream) {
    this.port = port;
    this.logStream = logStream;
    this.registry = new WildcardDictionary();
  }

  /**
   * Create instance of a servlet class and add to registry under the given path
   * pattern.
   * 
   * @param path the pattern to add
   * @param className the fully qualified name of the servlet class
   * 
   * @see Serve#addServlet(String, Servlet)
   */
  public void addServlet(String path, String className) {
    // See if we already have such a servlet.  If multiple named
    // servlets specify the same class we only want to load it once.
    Servlet servlet = (Servlet)servlets.get(className);
    // Reusing the cached instance skips init(), so a class is initialised only once even when it
    // is mapped to several paths.
    if (servlet != null) {
      addServlet(path, servlet);
      return;
    }
    SecurityManager security = System.getSecurityManager();
    if (security != null) {
      // A class name without a package has no '.', and the package checks are skipped.
      int pos = className.lastIndexOf('.');
      if (pos != -1) {
        security.checkPackageAccess(className.substring(0, pos));
        security.checkPackageDefinition(className.substring(0, pos));
      }
    }
    // Load failures are only logged: the path stays unmapped and the caller gets no exception.
    try {
      addServlet(path, (Servlet)Class.forName(className).newInstance());
    } catch (ClassNotFoundException e) {
      log("Class not found: " + className);
    } catch (ClassCastException e) {
      log("Class cast problem: " + e.getMessage());
    } catch (InstantiationException e) {
      log("Instantiation problem: " + e.getMessage());
    } catch (IllegalAccessException e) {
      log("Illegal class access: " + e.getMessage());
    } catch (Exception e) {
      log("Unexpected problem creating servlet: " + e);
    }
  }

  /**
   * Add a servlet instance to registry under the given path pattern.
   * 
   * @param path the pattern to add
   * @param servlet the servlet instance to be added
   */
  public void addServlet(String path, Servlet servlet) {
    try {
      // init() runs before registration. If it throws ServletException the servlet is neither
      // mapped nor cached; other runtime exceptions propagate to the caller.
      servlet.init(new ServeConfig(this));
      registry.put(path, servlet);
      // A later instance of the same class replaces this cache entry, but earlier path mappings
      // keep the instance they were given.
      servlets.put(servlet.getClass().getName(), servlet);
    } catch (ServletException e) {
      log("Problem initializing servlet: " + e);
    }
  }

  /**
   * Tear down all servlets registered under the server.
   */
  public void destroyAllServlets() {
    Enumeration en = servlets.elements();
    while (en.hasMoreElements()) {
      ((Servlet)en.nextElement()).destroy();
    }
    servlets.clear();
  }

  /**
   * Get the attribute with the specified name.
   */
  public Object getAttribute(String name) {
    // We don't implement attributes.
    return null;
  }

  /**
   * Get the names of all attributes: none.
   */
  public Enumeration getAttributeNames() {
    return new Vector().elements();
  }

  /**
   * Get the context of another path on this server: there is only this one.
   */
  public ServletContext getContext(String uripath) {
    return null;
  }

  /**
   * Get a context init parameter: there are none.
   */
  public String getInitParameter(String name) {
    return null;
  }

  /**
   * Get the names of the context init parameters: none.
   */
  public Enumeration getInitParameterNames() {
    return new Vector().elements();
  }

  /**
   * Get the major version of the servlet API this server offers (2.2).
   */
  public int getMajorVersion() {
    return 2;
  }

  /**
   * Determine the mime type of a resource from its file extension.
   * 
   * @param file the name of the resource
   * @return MIME type
   */
  public String getMimeType(String file) {
    int dot = file.lastIndexOf('.');
    int sep = file.lastIndexOf(File.separatorChar);
    // A dot before the last separator belongs to a directory, e.g. "docs.v1/readme" gives
    // "text/plain". Matching is case-sensitive, so "INDEX.HTML" also gives "text/plain".
    if (dot == -1 || (sep != -1 && dot < sep))
      return "text/plain";
    String extension = file.substring(dot + 1);
    if (extension.equals("html") || extension.equals("htm"))
      return "text/html";
    if (extension.equals("gif"))
      return "image/gif";
    if (extension.equals("jpg") || extension.equals("jpeg"))
      return "image/jpeg";
    if (extension.equals("au"))
      return "audio/basic";
    if (extension.equals("ra") || extension.equals("ram"))
      return "audio/x-pn-realaudio";
    if (extension.equals("wav"))
      return "audio/wav";
    if (extension.equals("mpg") || extension.equals("mpeg"))
      return "video/mpeg";
    if (extension.equals("qt") || extension.equals("mov"))
      return "video/quicktime";
    if (extension.equals("class"))
      return "application/octet-stream";
    if (extension.equals("ps"))
      return "application/postscript";
    if (extension.equals("wrl"))
      return "x-world/x-vrml";
    if (extension.equals("pac"))
      return "application/x-ns-proxy-autoconfig";
    return "text/plain";
  }

  /**
   * Get the minor version of the servlet API this server offers (2.2).
   */
  public int getMinorVersion() {
    return 2;
  }

  /**
   * Get a dispatcher to a named servlet: dispatching is not supported.
   */
  public RequestDispatcher getNamedDispatcher(String name) {
    return null;
  }

  /**
   * Get the port this server is configured to listen on.
   * 
   * @see Serve#serve
   */
  public int getPort() {
    return port;
  }

  /**
   * Translate a virtual path to a real path.
   * 
   * @param path virtual path
   * @return real path
   */
  public String getRealPath(String path) {
    // Virtual paths are returned unchanged.
    return path;
  }

  /**
   * Get a dispatcher to a path: dispatching is not supported.
   */
  public RequestDispatcher getRequestDispatcher(String path) {
    return null;
  }

  /**
   * Get a resource of the context: resources are served by the servlets only.
   */
  public URL getResource(String path) {
    return null;
  }

  /**
   * Get a resource of the context as a stream: resources are served by the servlets only.
   */
  public InputStream getResourceAsStream(String path) {
    return null;
  }

  /**
   * Get the server info.
   */
  public String getServerInfo() {
    return "Acme.Serve v1.7 of 13nov96 (http://www.acme.com/java/software/Acme.Serve.Serve.html)";
  }

  /**
   * Get the servlet registered under the given class name.
   */
  public Servlet getServlet(String name) {
    return (Servlet)servlets.get(name);
  }

  /**
   * Get the class names of all registered servlets.
   */
  public Enumeration getServletNames() {
    return servlets.keys();
  }

  /**
   * Get all registered servlets.
   */
  public Enumeration getServlets() {
    return servlets.elements();
  }

  /**
   * Write the given exception's stack trace to our debug stream.
   */
  public void log(Exception e, String msg) {
    DEBUG.Trace(msg);
    DEBUG.Log(kHttpServerDebugGroup, msg, new StackTraceDebugModel(e));
  }

  /**
   * Write a message string to our debug stream.
   */
  public void log(String msg) {
    DEBUG.Log(kHttpServerDebugGroup, msg);
  }

  /**
   * Write a message and the given throwable's stack trace to our debug stream.
   */
  public void log(String msg, Throwable t) {
    DEBUG.Log(kHttpServerDebugGroup, msg, new StackTraceDebugModel(t));
  }

  /**
   * Remove an attribute: attributes are not kept.
   */
  public void removeAttribute(String name) {
  }

  /**
   * Runs the server loop.
   */
  public void run() {
    serve();
  }

  /**
   * Listens for incoming connections on the configured port, handing each
   * connection to a new ServeConnection.
   * 
   * @see Serve#addServlet(String, Servlet)
   */
  public void serve() {
    ServerSocket ss;
    // Up to 1000 pending connections may queue before accept() takes them.
    int backlog = 1000;

    try {
      DEBUG.Trace("HTTP is starting on port #" + port);
      // A bind failure is only logged and run() returns, ending the thread. Http.start() has
      // already returned without error by then.
      serverSocket = ss = new ServerSocket(port, backlog);
    } catch (IOException e) {
      log("Server socket: " + e);
      return;
    }

    try {
      while (true) {
        Socket socket = ss.accept();
        // The loop goes straight back to accept() after constructing the connection object.
        new ServeConnection(socket, this);
      }
    } catch (IOException e) {
      log("Accept: " + e);
    } finally {
      // Close the server socket on the way out:
      try {
        // Servlets are destroyed only once accepting fails. If close() throws,
        // destroyAllServlets() is skipped.
        ss.close();
        // Blow away the servlets registered in this server
        destroyAllServlets();
      } catch (IOException ignore) {
      }
    }
  }

  /**
   * Set an attribute: attributes are not kept.
   */
  public void setAttribute(String name, Object object) {
  }

  /**
   * Set the port this server is configured to listen on.
   * 
   * @param aPort the port to listen on
   * 
   * @see Serve#serve
   */
  public void setPort(int aPort) {
    // The port is read only when serve() binds the socket, so a change after the server has
    // started has no effect on the open socket.
    port = aPort;

  } // end of the "setPort (int)" method.-----------------------------------

  /**
   * Stops the server: closing its socket makes accept() fail, so serve() returns and destroys the
   * servlets.
   */
  public void stop() {
    try {
      if (serverSocket != null)
        serverSocket.close();
    } catch (IOException ignore) {
    }
  }

}
