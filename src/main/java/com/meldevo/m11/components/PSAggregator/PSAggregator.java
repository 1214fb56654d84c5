package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.factory.ComponentFactory;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.ds.arch.interfaces.Component;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;

import java.util.Vector;

/**
 * Loads exactly one power source model from its component directory, runs it as a configurable
 * number of instances, and exposes their combined data and event buses as this component's own
 * interfaces.
 */
public class PSAggregator implements IM11Component, IComponent
{
	private static final String kComponentName = "PSAggregator";
	private static final ComponentID kComponentID = new ComponentID( kComponentName );
	private static final String kComponentVersion = "1.0.0";
	
	// Where to find the Power Source components (read from the Permanent Storage)
	// Power Source components should be kept in a separate directory.
	private static final String kPowerSourceComponentDefaultSubdirectory = "\\ps";
	private String kPowerSourceComponentDirectoryKey = "PowerSourceComponentDirectory";
	private String thePowerSourceComponentDirectory = null;
	
	private ComponentFactory thePowerSourceComponentFactory = null;
	
	private DataBusAggregator theDataBusAggregator = null;
	private EventBusAggregator theEventBusAggregator = null;
	private PowerSourceManager thePowerSourceComponentManager = null;
	private EventRepeater theEventRepeater = null;
	
	// Synchronizer for the entire component
	private M11ComponentSynchronizer theSynchronizer = null;
	
	// Number of Instances to Aggregate
	private String kNumberOfPowerSourceInstancesKey = "NumberOfPowerSourceInstances";
	private int theNumberOfPowerSourceInstances = 1;
	
	// Default Input Event Port
	private String kInputEventPortKey = "AggregateEventPort";
	private int kDefaultInputEventPort = 3052;
	private int theInputEventPort = kDefaultInputEventPort;
	
	public static final String kResourceBundleBasename = "com.meldevo.m11.components.PSAggregator.I18N.PSAggregator";

	public ComponentID getComponentID()
	{
		return kComponentID;
	}

	public String getComponentName()
	{
		return kComponentName;
	}

	public String getComponentVersion()
	{
		return kComponentVersion;
	}

	public Object getInstanceOf( ObjectId interfaceOid ) throws InvalidObjectIdException
	{
		Object theInstance = null;
	
		if( interfaceOid.equals( M11Component.kOid ) ){
			theInstance = this;
		} else if (interfaceOid.equals(Component.kOid)) {
			theInstance = this;
		} else {
			DEBUG.Log(kComponentName, "Invalid Instance",
			   		  new ParameterDebugModel(interfaceOid));
			throw new InvalidObjectIdException();
		}
		return theInstance;
	}

	public Object getInterface( ObjectId aOid ) throws InvalidObjectIdException
	{
		Object theInterface = null;
		
		if( aOid.equals( M11Component.kOid ) ){
			theInterface = this;
		} else if (aOid.equals(Component.kOid)) {
			theInterface = this;
		} else if (aOid.equals(DataConsumer.kOid)) {
			// The bus interfaces exist only after init; calling this for them earlier throws
			// NullPointerException.
			theInterface = theDataBusAggregator.getM11SideDataConsumer();
		} else if (aOid.equals(EventProducer.kOid))	{
			theInterface = theEventBusAggregator.getM11SideEventProducer();
		} else if (aOid.equals(DataSource.kOid)) {
			theInterface = theDataBusAggregator.getM11SideDataSource();
		} else if (aOid.equals(EventConsumer.kOid)) {
			theInterface = theEventBusAggregator.getM11SideEventConsumer();
		} else {
			throw new InvalidObjectIdException("Interface Not Supported");
		}
			
		return theInterface;
	}

	public void init( IPermanentStorage aPermStore ) throws ComponentFailureException
	{	
		// create a component synchronizer
		theSynchronizer = new M11ComponentSynchronizer();
		
		try {
			// A missing directory entry is fatal here. Unlike the instance count below, it has no
			// fallback value.
			thePowerSourceComponentDirectory = (String) aPermStore.readData( kComponentID, kPowerSourceComponentDirectoryKey );
		} catch (Exception e) {
			throw new ComponentFailureException("Unable to load power source component directory from permanent storage");
		}
		
		try {
			// Any read failure, including a missing entry, a null or a non-Integer value, aborts
			// init. It is never answered with kDefaultInputEventPort.
			theInputEventPort = (Integer) aPermStore.readData( kComponentID, kInputEventPortKey );
		} catch (Exception e) {
			throw new ComponentFailureException("Unable to load input event port from permanent storage");
		}
		
		theDataBusAggregator = new DataBusAggregator();
		theEventBusAggregator = new EventBusAggregator();
		// The buses must exist before the manager and repeater, because both take them in their
		// constructors. The repeater also needs the manager.
		theEventBusAggregator.setDataBusAggregator(theDataBusAggregator);
		
		thePowerSourceComponentManager = new PowerSourceManager(aPermStore, theEventBusAggregator, theDataBusAggregator);
		theEventRepeater = new EventRepeater( theInputEventPort, thePowerSourceComponentManager, theSynchronizer );

		theDataBusAggregator.setEventRepeater(theEventRepeater);
		
		/*
		 * Create Bus Components
		 */
		thePowerSourceComponentFactory = new ComponentFactory();
		thePowerSourceComponentFactory.setDirectory( thePowerSourceComponentDirectory );
		// Extra instances are made by cloning this single model, so the directory must hold
		// exactly one.
		Vector theInstances = thePowerSourceComponentFactory.createAll();
		
		// Make sure that there's only one model now
		if (theInstances.size() != 1)
			throw new ComponentFailureException("Exactly 1 PowerSource must be found in the power source component directory");
		
		// Set the number of instances (read/store from permanent storage)
		try {
			// Read the number of instances out of permanent storage
			theNumberOfPowerSourceInstances = ((Integer)aPermStore.readData(kComponentID, kNumberOfPowerSourceInstancesKey)).intValue();
		} catch (StorageEntryException e) {
			// If we could not read the number out of permanent storage, use 1 as a default,
			//   and try to write it out to Perm Storage.
			theNumberOfPowerSourceInstances = 1;
			
			try {
				// If this write fails, the default of 1 is simply applied again on the next init.
				aPermStore.writeData(kComponentID, kNumberOfPowerSourceInstancesKey, new Integer(theNumberOfPowerSourceInstances));
			} catch (StorageEntryException e2 ) {
				// No error, just keep going.
			}
		}
		
		// A count of 1 or less, including 0 or negative, keeps just the one loaded instance. For
		// example, 3 gives element 0 plus two new objects.
		if (theNumberOfPowerSourceInstances > 1) {
			IComponent theComponentClone = (IComponent) theInstances.elementAt(0);
			for( int nComponent = 1; nComponent < theNumberOfPowerSourceInstances; nComponent++ ) {
				try {
					// Create another instance of the model and add it to our collection
					theInstances.add( theComponentClone.getClass().newInstance() );
				}
				catch( Exception e ) {
					throw new ComponentFailureException("Cannot create additional PowerSource instances");
				}
			}
		}

		// Each instance gets its own numbered storage prefix here, in vector order.
		thePowerSourceComponentManager.addComponents(theInstances);
	}

	public void resume()
	{
	}

	public void start() throws ComponentFailureException
	{
		// The synchronizer state is set before anything is started.
		theSynchronizer.setState(2);
		thePowerSourceComponentManager.start();
		// A repeater that a stop ended cannot run again, so a start after a stop makes a new one.
		if (theEventRepeater.getState() != Thread.State.NEW) {
			theEventRepeater = new EventRepeater( theInputEventPort, thePowerSourceComponentManager, theSynchronizer );
			theDataBusAggregator.setEventRepeater(theEventRepeater);
		}
		// The repeater starts last, after the buses and power source instances are running.
		theEventRepeater.start();
	}

	public void start(ITemporaryStorage aTempStore) throws ComponentFailureException
	{
		// ignore Temporary Storage
		start();
	}

	public void stop()
	{
		thePowerSourceComponentManager.stop();
		// The stopped state ends the repeater, and closing its ports wakes it from receive. Stop
		// waits for it to end, so a start that follows cannot leave it running on a closed port.
		theSynchronizer.setState(1);
		theEventRepeater.closeInputPort();
		try {
			theEventRepeater.join();
		} catch (InterruptedException e) {
		}
	}

	public void stop(ITemporaryStorage aTempStore)
	{
		// ignore Temporary Storage
		stop();
	}

	public void suspend()
	{
	}

}
