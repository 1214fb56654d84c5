package com.meldevo.m11.components.http;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.components.http.omaha.OmahaServlets;
import com.meldevo.m11.components.http.servlet.FileServlet;
import com.meldevo.m11.components.http.servlet.M11Servlet;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.host.directory.ComponentDirectory;
import com.meldevo.m11.ds.services.http.Group;
import com.meldevo.m11.ds.services.http.PortNumber;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Component that runs a Serve HTTP server on its own thread. As a data source it reports the
 * server port through the PortNumber oid; as a data consumer it takes the data source that the
 * servlets use.
 */
public class Http implements IComponent, IM11Component, IDataConsumer,
        IDataSource {
  // ===========
  // Constants:
  // ===========
  public static final int kDefaultPortNumber = 3052;

  // The messages we're using...
  // ============================
  private static final String kMethodNotImplementedDebugMsg = "Method not implemented";
  private static final String kServletLoadingErrorDebugMsg = "Servlet(s) could not be loaded into Http server";
  private static final String kInterfaceNotSupportedDebugMsg = "Interface not supported error";
  private static final String kComponentStartDebugMsg = "The HTTP component failed to start";

  // The component name and version...
  // =================================
  private static final String kHttpComponentName = "http";
  private static final ComponentID kHttpComponentID = new ComponentID(
      "httpcomp");
  private static final String kComponentVersion = "1.0.0";

  // The Server...
  // =============
  private Serve theServer = null;
  private Thread theThread = null;
  private IDataSource theDataSource = null;
  private String theHtmlDirectory = null;

  // Storage IDs...
  // ==============
  private static final String kPortNumberStorageId = "PortNumber";
  private IPermanentStorage thePermanentStorage;

  // The supported oids...
  // =====================
  private static final int kMaximumSupportedOidCount = 1;
  /**
   * Filled only by the constructor, with the single Group.kOid entry.
   */
  private Vector theSupportedOids = new Vector(kMaximumSupportedOidCount);

  // ===============
  // Public Methods:
  // ===============

  // The standard HTTP constructor...
  // ================================
  public Http() {
    // Set the supported oids first, then let the Serve instantiate...
    // ================================================================
    theSupportedOids.addElement(Group.kOid);
    // The server and its thread are only created here; the thread is started in start(), so the
    // port can still be changed by the constructor or by init() until then.
    theServer = new Serve(kDefaultPortNumber);
    theThread = new Thread(theServer);
  }

  // For a different port number...
  // ==============================
  public Http(int aPortNumber) {
    this();
    // this() runs first so the default server exists; this replaces port 3052 before the thread
    // starts. init() may replace it again with the stored port.
    theServer.setPort(aPortNumber);
  }

  // The DataSource methods...
  // =========================
  public GetResult get(ObjectId anOid) throws InvalidObjectIdException,
      CommunicationException {
    GetResult theResult = new GetResult();

    // This object supports only one oid - the PortNumber Data Object...
    // =================================================================
    if (anOid.equals(PortNumber.kOid)) {
      theResult.setValue(new Integer(theServer.getPort()));
      return theResult;
    } else {
      throw new InvalidObjectIdException(anOid.toString());
    }

  } // end of the "get (ObjectId)" method.-----------------------------------

  public GetResult get(ObjectId anOid, int anIndex)
      throws InvalidObjectIdException, CommunicationException {
    return new GetResult();
  }

  public GetResult get(ObjectId anOid, Object anIndex)
      throws InvalidObjectIdException, CommunicationException,
      InvalidValueException {
    throw new InvalidObjectIdException("This component does not support "
        + "this method.");
  }

  // The IComponent interface methods...
  // ===================================
  public ComponentID getComponentID() {
    return Http.kHttpComponentID;
  }

  public String getComponentName() {
    return Http.kHttpComponentName;
  }

  public String getComponentVersion() {
    return Http.kComponentVersion;
  }

  /**
   * Get the specified object interface.
   * 
   * @return this component, if the M11Component oid is requested
   * @param anObjectId
   *          com.meldevo.m11.arch.ObjectId
   * 
   * @exception com.meldevo.m11.arch.InvalidObjectIdException
   *              if the requested interface is not supported
   */
  public Object getInstanceOf(ObjectId anObjectId)
      throws InvalidObjectIdException {

    //
    // We'll just return an object if it's the M11Component oid...
    //

    Object theInstance = null;

    // Only the M11Component view is offered here, while getInterface also accepts the DataConsumer
    // and DataSource oids; every accepted oid yields this same object.
    if (anObjectId.equals(M11Component.kOid)) {
      theInstance = this;
    } else {
      String theErrorMsg = "The interface ["
          + anObjectId.toString()
          + "] is not supported";
      DEBUG.Trace(theErrorMsg);
      throw new InvalidObjectIdException(theErrorMsg);
    }

    return theInstance;

  } // end of the "getInstanceOf (ObjectId)" method.-------------------------


    public Object getInterface(ObjectId anObjectId)
      throws InvalidObjectIdException {

    //
    // We'll just return an object if it's the M11Component, DataConsumer or
    // DataSource oid...
    //

    Object theInstance = null;

    if (anObjectId.equals(M11Component.kOid)) {
      theInstance = this;
    } else if (anObjectId.equals(DataConsumer.kOid)) {
      theInstance = this;
    } else if (anObjectId.equals(DataSource.kOid)) {
      theInstance = this;
    } else {
      throw new InvalidObjectIdException("Interface Not Supported");
    }

    return theInstance;

  } // end of the "getInterface (ObjectId)" method.--------------------------

  public Enumeration getSupportedOids() {
    return theSupportedOids.elements();
  }

  public void init(IPermanentStorage aStorageObject)
      throws ComponentFailureException {
    try {
      thePermanentStorage = aStorageObject;

      // Let's set the port Number in the Http Component...
      // ==================================================
      Object theStoredPortNumber = thePermanentStorage.readData(
          getComponentID(), kPortNumberStorageId);

      // Only an Integer entry changes the port; a null or any other type leaves the current port
      // (the default or the constructor value) in place.
      if (theStoredPortNumber instanceof Integer) {
        theServer.setPort(((Integer)theStoredPortNumber).intValue());
      }
    } catch (StorageEntryException theException) {
      // Default to the default port number.
      DEBUG
          .Log(
              this.getClass().getName(),
              "Storage error: defaulting to port number 4000");

      // A storage error resets the port to kDefaultPortNumber (3052), which also discards a port
      // passed to the constructor.
      theServer.setPort(Http.kDefaultPortNumber);
    }
  }

  public void resume() {
    DEBUG
        .Trace("The \"Http.resume()\" method is not implemented");
  }

  public SetResult set(ObjectId anOid, Object aValue)
      throws InvalidValueException, InvalidObjectIdException,
      CommunicationException {
    SetResult theResult = new SetResult();

    // This object supports only one oid - the PortNumber Data Object...
    // =================================================================
    if (anOid.equals(PortNumber.kOid)) {
      // Values that are not Integer are rejected before anything is written.
      if (aValue instanceof Integer) {
        Integer thePortNumber = (Integer)aValue;

        try {
          // thePermanentStorage is assigned only in init(), so init() must run before set(). This
          // only writes storage and never changes theServer's port. A storage failure is reported
          // through the result rather than thrown.
          thePermanentStorage.writeData(getComponentID(),
              kPortNumberStorageId, thePortNumber);
          theResult.setSuccessful(true);
        } catch (StorageEntryException theException) {
          theResult.setSuccessful(false);
        }

        return theResult;
      } else {
        throw new InvalidValueException();
      }
    } else {
      // The oid was invalid...
      throw new InvalidObjectIdException();
    }

  } // end of the "set (ObjectId, Object)" method.---------------------------

  public void setDataSource(IDataSource aDataSource) {

    theDataSource = aDataSource;
    // The data source is also handed to M11Servlet statically, so all servlets share the most
    // recently set one.
    M11Servlet.SetDataSource(aDataSource);

  } // end of the "setDataSource" method.-----------------------------------

  public void start() throws ComponentFailureException {
    // Declared outside the try so the catch block can report which oid was being read when start
    // failed.
    ObjectId anOid = new ObjectId();
    try {
      // Ask the directory component for the HTML directory...
      // =====================================================
      anOid = ComponentDirectory.kOid;
      // setDataSource() must have been called first and the directory value must be a String.
      // Otherwise the exception is caught below and rethrown as ComponentFailureException.
      theHtmlDirectory = (String)((theDataSource.get(anOid)).getValue());

      // Set this in the M11Servlet class...
      // ===================================
      M11Servlet.SetHtmlDirectory(theHtmlDirectory);

      // Create a list of servlets
      // ===========================
      String servletsList[][] = OmahaServlets.getServlets();

      // Create servlets and add their path to the servlet table...
      // ==========================================================
      for (int cServlet = 0; cServlet < servletsList.length; cServlet++) {
        // Each entry is a {path, class name} pair. Entries naming the same class share one
        // instance inside Serve.
        String servletPath = servletsList[cServlet][0];
        String servletName = servletsList[cServlet][1];

        theServer.addServlet(servletPath, servletName);
      }

      // Registered after the named servlets, under the wildcard pattern "*".
      theServer.addServlet("*", new FileServlet());

      // Start the server...
      // ===================
      // A stop ends the server's thread, so a start after a stop runs the server on a new one.
      if (theThread.getState() != Thread.State.NEW)
        theThread = new Thread(theServer);
      theThread.start();
    } catch (Exception theException) {
      // Servlets that fail to load inside Serve.addServlet are only logged there and never reach
      // this handler.
      DEBUG.Trace(kComponentStartDebugMsg + ":" + theException);
      DEBUG.Trace(kComponentStartDebugMsg + ": in oid " + anOid.toString());
      DEBUG.Log(this.getClass().getName(), Http.kComponentStartDebugMsg,
          new StackTraceDebugModel(theException));
      throw new ComponentFailureException(kComponentStartDebugMsg);
    }

  } // end of the "start" method.--------------------------------------------

  public void start(ITemporaryStorage aConfigurator)
      throws ComponentFailureException {
    DEBUG
        .Trace("The \"Http.stop(ITemporaryStorage)\" method is not implemented");
    throw new ComponentFailureException(
        "\"start(ITemporaryStorage aConfigurator)\" method not supported yet");
  }

  public void stop() {
    theServer.stop();
  }

  public void stop(ITemporaryStorage aPermanentStorage) {
    DEBUG
        .Trace("The \"Http.stop(ITemporaryStorage)\" method is not implemented");
  }

  public void suspend() {
    DEBUG.Trace("The \"Http.suspend()\" method is not implemented");
  }

} // end of the "Http" class.==============================================
