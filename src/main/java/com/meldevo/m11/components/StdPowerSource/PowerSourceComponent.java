package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.powersource.operatingStatus.PowerSourceTurnOffPending;
import com.meldevo.m11.util.Base64;

import java.net.InetAddress;

/**
 * <b>Title:</b>
 * PowerSourceComponent
 *<p>
 *<b>Description:</b>
 * The PowerSourceComponent class is the main M11 component for providing access to power sources.  It is responsible
 * for the initialization of all the required helper objects in its init() method and the start of those objects
 * in start().
 *
 */
public class PowerSourceComponent extends Object implements IComponent, IM11Component, IKeepAliveClient
{
	// The port (overruled by theEventPort) on which the component receives traps
	private static final int kDefaultEventPort = 3052;
	
	// This component!
	private static final ComponentID kComponentId = new ComponentID("StdPowerSource");

	// The name and version of this (the) component
	private static final String kComponentName = "Standard Power Source";
	private static final String kComponentVersion = "1.0.0";
	
	// Debug group for specific tracing in component
	public static final String kDebugGroupId	= "StdPowerSource";
	
	// The base name of the resource property file with e.g. the title of the 
	// UI for configuration of this powersource.
	public static final String kResourceBundleBasename = "com.meldevo.m11.components.StdPowerSource.I18N.StdPowerSource";
	
	// Name of the protocol used for communication with the Adapter
	private static final String kHttpProtocolId = "http";
	// The location within the adapter of the configuration page
	public static final String kAdapterConfigPageUrl	= "/maconfig.htm";
	
	public static final String kEventPort = "PT";

	// The storage identifiers for the configurable values
	private static final String kPSAddressStorageId = "PowerSourceHostAddress";
	private static final String kPSPortStorageId = "PowerSourcePortNumber";
	private static final String kPSEventPortStorageId = "EventReceiverPort";
	private static final String kPollIntervalStorageId = "PollInterval";
	/**
	 * Entries are read and written under these key strings, not under the constant names. Changing
	 * a string leaves values already stored under the old key unreachable.
	 */
	private static final String kAuthUsername = "UPSTurnOffPoint";
	private static final String kAuthPassword = "PowerSourceUPSSerialNumber";
	private static final String kPasswordPhrase = "PowerSourceUPSId";
	private static final String kTurnOffUpsFlag = "TurnOffUpsFlag";

	// Default poll interval used when nothing is found in storage
	private static final Integer kDefaultPollInterval = new Integer(240);

	// A thousand milliseconds
	private static final int kMilliSeconds = 1000;

	// Used to check the range of the poll interval (2 minutes)
	private static final int kMinimumPollInterval = 120;

	// The synchronizer responsible for dealing with state changes for this
	// component :-)
	private M11ComponentSynchronizer theSynchronizer;
	
	// The storage passed in through the init(IPermanentStorage) method.
	// It is used to get the power source address and port numbers
	private IPermanentStorage thePermanentStorage;
	
	// The transport adapter handles the communication to the power source
	// device
	private HttpTransportAdapter theTransportAdapter;

	// The data store is the core of this component and keeps all the 
	// objects that we are interested in
	private DataStore theDataStore;

	// The data source adapter is no more than an implementation of the 
	// canned IDataSource interface using the data store
	private DataSourceAdapter theDataSource;

	// The flex event generator monitors the data source for changes
	// and generates flex events depending on the changes.
	private FlexEventGenerator theFlexEventGenerator;
	
	// Handles broadcasts from the Power Source Device
	private BroadcastReceiver theBroadcastReceiver;

	// A thread that makes sure we get change events in case
	// broadcast traps are not working for some reason.
	private KeepAliveTimer theKeepAliveTimer;

	/* variable for debugging */
	private int theLastTrace = 0;

	// The port number for received events (traps)
	private int theEventPort = -1;

	/**
	 * Created in init() and returned for DataConsumer.kOid. It stays null until init() runs.
	 */
	private DataConsumerAdapter theDataConsumer;

	/**
	 * Returned for EventConsumer.kOid. It holds the all-components-started and shutdown handlers
	 * that init() registers.
	 */
	private ExternalEventHandler theExternalEventHandler;
		
	// 
	//     -- PUBLIC METHODS START HERE --
	// 
	

	/**
	 * Constructor for the PowerSourceComponent object using no parameters for yet
	 * 
	 */
	public PowerSourceComponent()
	{
		// The storage getters and setters all go through thePermanentStorage, so init() has to run
		// before any of them is called.
		super();
		DEBUG.Log(kDebugGroupId,"StdPowerSource created");
		// Make sure all local pointers are 'NULL'.
		theSynchronizer = null;
		thePermanentStorage = null;
			
		theTransportAdapter = null;
		theDataStore = null;
		theDataSource = null;
		theFlexEventGenerator = null;
		theKeepAliveTimer = null;
		theDataConsumer = null;
		theExternalEventHandler = null;
	}
	/**
	 * Returns the currently configured authorization password (if any)
	 *
	 * @return the configured password (if any)
	 */
	public String getAuthorizationPassword()
	{
		String value = null;

		try
		{
			// An absent entry or a non-String entry leaves the result null.
			Object obj = thePermanentStorage.readData(getComponentID(), kAuthPassword);
			if (obj instanceof String)
			{
				// The password is stored in
				// Base64 encoding (this is no encryption).
				String inputString = (String) obj;
				// Decoding uses the platform default charset, which is also what getBytes() uses
				// in the setter. Values round-trip only while that default stays the same.
				value = new String(Base64.decode(inputString.toCharArray()));
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
			value = null;
		}		

		// theLastTrace is shared by the three credential getters. Together they emit one trace per
		// 101 calls: the counter passes 100 and then resets to 0.
		if (++theLastTrace > 100)
		{
			DEBUG.Trace("getAuthorizationUsername = "+(value == null ? null : "****"));
			theLastTrace = 0;
		}
		return(value);

	}	
	/**
	 * Returns the currently configured authorization username (if any)
	 *
	 * @return the configured username (if any)
	 */
	public String getAuthorizationUsername()
	{
		String value = null;

		try
		{
			Object obj = thePermanentStorage.readData(getComponentID(), kAuthUsername);
			if (obj instanceof String)
			{
				// The username is stored in
				// Base64 encoding (this is no encryption).
				String inputString = (String) obj;
				value = new String(Base64.decode(inputString.toCharArray()));
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
			value = null;
		}

		if (++theLastTrace > 100)
		{
			DEBUG.Trace("getAuthorizationUsername = "+value);
			theLastTrace = 0;
		}

		return(value);
	}
	/**
	 * Returns the unique id of this component, as it has been made known at construction time
	 *
	 * @return the unique ID of this component
	 */
	public ComponentID getComponentID()
	{
		return(kComponentId);
	}
	/**
	 * Returns the name of this Component
	 *
	 * @return the name of this component
	 */
	public String getComponentName()
	{
		return(kComponentName);
	}
	/**
	 * Returns the build version of this Component.
	 *
	 * @return the version of this component
	 */
	public String getComponentVersion()
	{
		return(kComponentVersion);
	}
	/**
	 * Returns the UDP port number on which this agent listens for Powersource traps. Note that not 
	 * all device types will have this ability to send traps. If the device does it, then not all  
	 * versions of it will have it. 
	 *
	 * @return the udp port number of this agent
	 * @exception CommunicationException declared by the interface
	 */
	public int getEventPort() throws CommunicationException
	{
		int value = kDefaultEventPort; // in case of an error
		Object obj;

		// Use internally stored event port value if present
		if (theEventPort != -1)
		{
			value = theEventPort;
		}
		else  // get it from permanent storage
		{
			try
			{
				obj = thePermanentStorage.readData(getComponentID(), kPSEventPortStorageId);
				if (obj instanceof Integer)
				{
					value = ((Integer) obj).intValue();
				}
			}
			catch(StorageEntryException e)
			{
				DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
				value = kDefaultEventPort;
			}
			// The first result is cached, including the 3052 fallback after a read error or a
			// missing entry. Later changes in storage are not seen. Only setEventPort replaces the
			// cached value, and setting -1 forces a re-read.
			theEventPort = value;
		}

		return(value);
	}
	/**
	 * Returns a reference to the instance of the provided name
	 *
	 * @param theName_IN the name of the object instance to be returned
	 * @return the reference of the object instance
	 */
	public Object getInstanceOf(ObjectId theName_IN)
	{
		DEBUG.Trace("StdPowerSource.getInstance("+theName_IN+")");
		// Only the M11Component id yields an instance. Every other id yields null.
		if (theName_IN.equals(M11Component.kOid))
		{
			return(this);
		}
		else
		{
			//  no instances are supported
			return(null);
		}
	}
	/**
	 * Returns the interface object for the provided name
	 *
	 * @param theName_IN the name of the interface to be returned
	 * @return the reference of the object instance, or null if the interface is not supported
	 * @exception InvalidObjectIdException declared by the interface
	 */
	public Object getInterface(ObjectId theName_IN)
		throws InvalidObjectIdException
	{
		DEBUG.Trace("StdPowerSource.getInterface("+theName_IN+")");
		// Before init() all four fields are still null, so every id yields null.
		Object value = null;
		if (theName_IN.equals(DataSource.kOid))
		{
			value = theDataSource;
		}
		else if (theName_IN.equals(DataConsumer.kOid))
		{
			value = theDataConsumer;
		}
		else if (theName_IN.equals(EventProducer.kOid))
		{
			value = theFlexEventGenerator;
		}
		else if (theName_IN.equals(EventConsumer.kOid))
		{
			value = theExternalEventHandler;
		}
		else
		{
			value = null;
		}
		return(value);
	}
	/**
	 * Returns the currently configured password phrase (if any)
	 *
	 * @return the configured password phrase (if any)
	 */
	public String getPasswordPhrase()
	{
		String value = null;

		try
		{
			Object obj = thePermanentStorage.readData(getComponentID(), kPasswordPhrase);
			if (obj instanceof String)
			{
				// The password phrase is stored in
				// Base64 encoding (this is no encryption).
				String inputString = (String) obj;
				value = new String(Base64.decode(inputString.toCharArray()));
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
			value = null;
		}
		
		if (++theLastTrace > 100)
		{
			DEBUG.Trace("getPasswordPhrase = "+(value == null ? null : "****"));
			theLastTrace = 0;
		}

		return(value);
	}
	/**
	 * Returns the time in seconds between two subsequent polls of the powerSource server
	 *
	 * @return the polling interval value, or null if not set properly
	 */
	public Integer getPollInterval()
	{
		// Returns the 240-second default when no Integer is stored, but null when the read itself
		// throws. Callers must handle both cases.
		Integer value = kDefaultPollInterval;
		
		try
		{
			Object obj = thePermanentStorage.readData(getComponentID(), kPollIntervalStorageId);
			if (obj instanceof Integer)
			{
				value = (Integer)obj;
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
			value = null;
		}
		
		return(value);
	}
	/**
	 * Returns the currently configured IP address of the powersource
	 *
	 * @return the IP address of the server
	 */
	public InetAddress getPowerSourceHostAddress()
	{
		InetAddress value = null;
		Object obj;

		try
		{
			obj = thePermanentStorage.readData(getComponentID(), kPSAddressStorageId);
			// A stored value of any other type counts as not configured, and init() then fails.
			if (obj instanceof InetAddress)
			{
				value = (InetAddress) obj;			
			}
			else
			{
				DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
				value = null;
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
			value = null;
		}

		return(value);
	}
	/**
	 * Returns the currently configured tcp port number of the powersource
	 *
	 * @return the port number of the server
	 */
	public Integer getPowerSourcePortNumber()
	{
		Integer value = null;
		Object obj;

		try
		{
			obj = thePermanentStorage.readData(getComponentID(), kPSPortStorageId);
			// Null when the entry is missing or not an Integer. init() treats that as a failure.
			if (obj instanceof Integer)
			{
				value = (Integer)obj;			
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
			value = null;
		}

		return(value);
	}
	/**
	 * Returns the on/off flag that enables the turning off of a UPS by an agent with
	 * uses the earlier set default authorization strings.
	 *
	 * @return the value of the flag
	 */
	public Boolean getTurnOffUpsFlag()
	{
		Boolean value = null;
		Object obj;

		try
		{
			obj = thePermanentStorage.readData(getComponentID(), kTurnOffUpsFlag);
			// Null when nothing is stored. ShutdownEventHandler then treats the flag as on.
			if (obj instanceof Boolean)
			{
				value = (Boolean)obj;			
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error reading from permanent storage");
			value = null;
		}

		return(value);
	}
	/**
	 * Initialize this component.  The component is responsible for creating the init state accessible
	 * functionality.  Only the storage should be accessed.
	 * <p>
	 * The powersource component keeps its permanent storage and creates the other objects that still have to 
	 * be initialized before the powersource can actually retrieve data from the powersource agent
	 *
	 * @param theStorage_IN the permanent storage object
	 */
	public void init(IPermanentStorage theStorage_IN)	throws ComponentFailureException
	{
		DEBUG.Trace("StdPowerSource.init() called.");
		// Assigned first because the host address and port reads below go through this storage.
		thePermanentStorage = theStorage_IN;
		
		try
		{
			// The synchronizer synchronizes all the calls made to
			// this component
			theSynchronizer = new M11ComponentSynchronizer();
			
			// Setup the transport adapter so the data store can 
			// start getting data
			InetAddress hostAddress = getPowerSourceHostAddress();
			// The exception thrown here is caught by the catch below, so the caller receives
			// ComponentFailureException(0) instead.
			if (hostAddress == null)
			{
				DEBUG.Log(kDebugGroupId,"Powersource host address could not be read from storage");
				throw new ComponentFailureException();
			}
			DEBUG.Trace(hostAddress.getHostAddress());
			Integer portNumber = getPowerSourcePortNumber();
			if (portNumber == null)
			{
				DEBUG.Log(kDebugGroupId,"Powersource port number could not be read from storage");
				throw new ComponentFailureException();
			}
			// Host and port are read only once, here. Later changes reach the adapter through
			// setPowerSourceHostAddress and setPowerSourcePortNumber.
			theTransportAdapter = new SecureHttpTransportAdapter(hostAddress, portNumber.intValue(), this);
			
			// Construction order follows the dependencies: the store needs the transport adapter,
			// the data source needs the store, and the event generator needs the data source.
			theDataStore = new DataStore(theTransportAdapter);
			
			// Create the data source adapter through which all 
			// data requests shall be done.
			theDataSource = new DataSourceAdapter(this, theDataStore, theSynchronizer);

			// Create the data consumer adapter
			theDataConsumer = new DataConsumerAdapter();

			// Create the flex event generator responsible for 
			// generating events that reflect state changes in 
			// one of the objects monitored
			theFlexEventGenerator = new FlexEventGenerator(theDataSource, theSynchronizer);

			getPollInterval();
			
			// Create the hearbeat thread responsible for generating events every so often
			// in case the trap mechanism hickups for some reason
			theKeepAliveTimer = new KeepAliveTimer(this, theSynchronizer);

			// Broadcast receiver listens to trap data.  Only a simple parameter decoding can take place
			// as Power Source specific code has to reside inside the transport adapter.
			theBroadcastReceiver = new BroadcastReceiver(theDataStore, theFlexEventGenerator, theSynchronizer, theKeepAliveTimer, this);

			// External event handler.
			theExternalEventHandler = new ExternalEventHandler();
			
			// Both handlers share theDataConsumer. The shutdown handler also reads the turn-off
			// flag back through this component.
			AllComponentsStartedEventHandler newEventHandler;
			newEventHandler = new AllComponentsStartedEventHandler(theFlexEventGenerator, theDataConsumer);
			theExternalEventHandler.addEventHandler(newEventHandler);

			ShutdownEventHandler newShutdownEventHandler;
			newShutdownEventHandler = new ShutdownEventHandler(this, theDataConsumer);
			theExternalEventHandler.addEventHandler(newShutdownEventHandler);
		}
		catch (Exception e)
		{
			// Fields created before the failure stay assigned.
			DEBUG.Log(kDebugGroupId,"[init] "+e.toString());
			throw new ComponentFailureException(0);
		}
	}

  /**
   * Answers if a shutdown has been signalled via an external UPS adapter.
   * 
   * @return  true iff the power source is registered with a UPS client and
   *          a successful shutdown is pending.
   */
  public boolean isTurnOffPending()
  {
    boolean value = false;
    try
    {
      // Any exception, such as a missing data source before init() or a non-Boolean value, yields
      // false.
      value = ((Boolean) theDataSource.get(PowerSourceTurnOffPending.kOid).getValue())
              .booleanValue();
    }
    catch (Exception e)
    {
      // We already have our default value.
    }
    return (value);
  }
  /**
	 * Called by the KeepAliveTimer when it is time to check whether anything has changed for the
	 * power source
	 */
	public void keepAliveTimerExpired()
	{
		// Invalidate the cached data so that it is read again from the power source.
		theDataStore.invalidateData();
		// Now call the flex event generator to make or not make an event out of the now invalid
		// keys.
		theFlexEventGenerator.checkForFlexEvents();

	}
	/**
	 * Resumes the component if it is currently suspended.
	 */
	public void resume()
	{
		DEBUG.Trace("StdPowerSource.resume() called.");
		// 3 = suspended, 2 = started
		if (theSynchronizer.getState() == 3)
		{
			// Only a suspended component resumes. Any other state is left as it is.
			theSynchronizer.setState(2);
		}
	}
	/**
	 * Sets the configured authorization password to the provided value
	 *
	 * @param theValue_IN the authorization password to be used
	 * @return true if the password is set and stored properly
	 */
	public boolean setAuthorizationPassword(String theValue_IN)
	{
		DEBUG.Trace("setAuthorizationPassword(****)");
		boolean storeSuccessful = true;
		
		try
		{
			// The value must not be null. Only storage errors are turned into a false result.
			thePermanentStorage.writeData(getComponentID(), kAuthPassword, new String(Base64.encode(theValue_IN.getBytes())));
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error writing to permanent storage: "+e.toString());
			storeSuccessful = false;
		}

		return(storeSuccessful);

	}

	/**
	 * Sets the configured authorization username to the provided value
	 *
	 * @param theValue_IN the authorization username to be used
	 * @return true if the username is set and stored properly
	 */
	public boolean setAuthorizationUsername(String theValue_IN)
	{
		DEBUG.Trace("setAuthorizationUsername("+theValue_IN+")");
		boolean storeSuccessful = true;
		
		try
		{
			thePermanentStorage.writeData(getComponentID(), kAuthUsername, new String(Base64.encode(theValue_IN.getBytes())));
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error writing to permanent storage: "+e.toString());
			storeSuccessful = false;
		}

		return(storeSuccessful);
	}

	/**
	 * Sets the event port number to the provided value
	 *
	 * @param theValue_IN the event port number to be used
	 */
	public void setEventPort(int theValue_IN)
	{
		// Changes only the cached value returned by getEventPort. Nothing is written to storage.
		theEventPort = theValue_IN;
	}

	/**
	 * Sets the configured password phrase to the provided value
	 *
	 * @param theValue_IN the password phrase to be used
	 * @return true if the password is set and stored properly
	 */
	public boolean setPasswordPhrase(String theValue_IN)
	{
		DEBUG.Trace("setPasswordPhrase(****)");

		boolean storeSuccessful = true;
		
		try
		{
			thePermanentStorage.writeData(getComponentID(), kPasswordPhrase, new String(Base64.encode(theValue_IN.getBytes())));
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error writing to permanent storage: "+e.toString());
			storeSuccessful = false;
		}

		return(storeSuccessful);
	}
	/**
	 * Sets the polling interval time
	 *
	 * @param theValue_IN the time in seconds between polls of the powerSource server
	 * @return true if the value has been properly stored, false if the new value is deemed out of range
	 */
	public boolean setPollInterval(final Integer theValue_IN)
	{
		boolean storeSuccessful = true;
		
		try
		{
			// Values below 120 seconds are rejected without a write, while 120 itself is accepted.
			// A null value must not be passed.
			if (theValue_IN.intValue() >= kMinimumPollInterval)
			{
				thePermanentStorage.writeData(getComponentID(), kPollIntervalStorageId, theValue_IN);
			}
			else
			{
				storeSuccessful = false;
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error writing to permanent storage: "+e.toString());
			storeSuccessful = false;
		}
		return(storeSuccessful);
	}
	/**
	 * Sets the current IP address of the powersource
	 *
	 * @param theValue_IN the IP address of the server
	 * @return false if the value could not be stored 
	 */
	public boolean setPowerSourceHostAddress(final InetAddress theValue_IN)
	{
		boolean storeSuccessful = true;

		try
		{
			// Storage is written first. The running adapter is updated only when that write
			// succeeds and only after init() has created the adapter.
			thePermanentStorage.writeData(getComponentID(), kPSAddressStorageId, theValue_IN);
			if (theTransportAdapter != null)
			{
				theTransportAdapter.setHostAddress(theValue_IN);
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error writing to permanent storage: "+e.toString());
			storeSuccessful = false;
		}

		return(storeSuccessful);
	}
	/**
	 * Sets the configured tcp port number of the powersource server
	 *
	 * @param theValue_IN the port number of the server
	 * @return false if the value could not be stored 
	 */
	public boolean setPowerSourcePortNumber(final Integer theValue_IN)
	{
		boolean storeSuccessful = true;

		try
		{
			// Same order as for the host address: the adapter changes only after a successful
			// write.
			thePermanentStorage.writeData(getComponentID(), kPSPortStorageId, theValue_IN);
			if (theTransportAdapter != null)
			{
				theTransportAdapter.setHostPort(theValue_IN);
			}
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error writing to permanent storage: "+e.toString());
			storeSuccessful = false;
		}

		return(storeSuccessful);
	}
	/**
	 * Enables the UPS turn off mechanism based on the provided value
	 *
	 * @param theValue_IN the on/off flag that enables the turning off of a UPS by an agent with
	 * off authorization
	 * @return true iff the flag is set and stored properly
	 */
	public boolean setTurnOffUpsFlag(final Boolean theValue_IN)
	{
		boolean storeSuccessful = true;

		try
		{
			thePermanentStorage.writeData(getComponentID(), kTurnOffUpsFlag, theValue_IN);
		}
		catch(StorageEntryException e)
		{
			DEBUG.Log(kDebugGroupId,"Error writing to permanent storage: "+e.toString());
			storeSuccessful = false;
		}

		return(storeSuccessful);
	}
	/**
	 * Start this component with no temporary storage available.
	 * Sets the started state and starts the keep alive timer and the broadcast receiver.
	 * 
	 */
	public void start() throws ComponentFailureException
	{
		DEBUG.Trace("StdPowerSource.start() called.");
		try
		{
			// 2 = started
			theSynchronizer.setState(2);
			// The state becomes started before the threads start, so it stays started even if
			// starting the timer or the receiver fails.
			theKeepAliveTimer.start();
			theBroadcastReceiver.start();
		}
		catch(Exception e)
		{
			DEBUG.Trace("Power Source Start FAILED");
			DEBUG.Log(kDebugGroupId, "Power Source Start FAILED");
			DEBUG.Trace(e.toString());
			DEBUG.Log(kDebugGroupId, e.toString());
			throw new ComponentFailureException();
		}
	}
	/**
	 * Start this component (transition from kInitModeStatus to kOperationalModeStatus), possessing
	 * temporary storage.
	 * <p>
	 * The power source component defines the interface for starting from the temporary storage
	 * but does not use it as all we can use from this storage is basically the IP address and port
	 * number of the power source which we have in permanent storage already as well.
	 *
	 * @param theStorage_IN the temporary storage object
	 */
	public void start(ITemporaryStorage theStorage_IN)
		throws ComponentFailureException
	{
		// the storage is ignored: started as by start(), with the keep alive timer and the broadcast receiver
		start();
	}
	/**
	 * Stops this component: sets the stopped state and interrupts the broadcast receiver
	 * and the keep alive timer.
	 */
	public void stop()
	{
		DEBUG.Trace("StdPowerSource.stop() called.");
		// 1 = stopped
		theSynchronizer.setState(1);
		// The receiver and timer are only interrupted. This method does not wait for them to end.
		theBroadcastReceiver.interrupt();
		theKeepAliveTimer.interrupt();
	}
	/**
	 * Stop this component with temporary storage available
	 * 
	 */
	public void stop(ITemporaryStorage theStorage_IN)
	{
		DEBUG.Trace("StdPowerSource.stop() called.");
		// Temporary storage is ignored, as it is in start(ITemporaryStorage).
		stop();
	}
	/**
	 * Suspends this component.
	 */
	public void suspend()
	{
		DEBUG.Trace("StdPowerSource.suspend() called.");
		// 3 = suspended
		theSynchronizer.setState(3);
	}
}
