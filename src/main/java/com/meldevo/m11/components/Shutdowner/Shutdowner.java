package com.meldevo.m11.components.Shutdowner;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryAdded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryChargeInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryReplaced;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassContactorOk;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassDisabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.fan.FanNormal;
import com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability.MinimumLoadCapabilityRegained;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleAdded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule.PowerModuleOk;
import com.meldevo.m11.ds.events.flexEvents.powerSource.redundancy.MinimumRedundancyRegained;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.HumidityNormal;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.TemperatureNormal;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.OverloadSolved;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartBoostEnabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartTrimEnabled;
import com.meldevo.m11.ds.events.flexEvents.runTimeVerifier.RunTimeWithinRange;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownCanceled;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownStarting;
import com.meldevo.m11.ds.host.directory.ComponentDirectory;
import com.meldevo.m11.ds.host.directory.ExeDirectory;
import com.meldevo.m11.ds.services.shutdownGroup.AddShutdownTrigger;
import com.meldevo.m11.ds.services.shutdownGroup.Group;
import com.meldevo.m11.ds.services.shutdownGroup.RemoveShutdownTrigger;
import com.meldevo.m11.ds.services.shutdownGroup.ShutdownSystem;
import com.meldevo.m11.ds.services.shutdownGroup.ShutdownTriggers;
import com.meldevo.m11.ds.services.shutdownGroup.TotalShutdownDelay;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.DelayBeforeExecuting;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Name;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Shutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.TimeToExecute;

import java.util.Enumeration;
import java.util.Vector;


public class Shutdowner implements IComponent, IM11Component, 
	IDataSource, IDataConsumer
{
	// Name of the shutdownerlet directory.
	private final static String kShutdownerletDirectory = "shutdowner";

	// constants describing this component
	private final static String kComponentName	= "Shutdowner";
	private final static String kComponentID	= "shutdowner";
	private final static String kTriggersIdentifier = "Triggers";
    private final static String kComponentVersion = "1.0.0";

	// Location of component's resource bundle.  Used by method start

	private final static String kResourceBundle = "com.meldevo.m11.components.Shutdowner.I18N.ShutdownFormatters";

/**
 * The triggers component.  Every time someone adds or removes a trigger
 * in the list of system triggers, it must call this object's method.
 */

	private Trigger theTriggers = null;

	// keeps the state of the component	

	private ShutdownState theState = null;

	// the shutdown sequencer, also serving as the event producer

	private ShutdownSequencer theShutdownSequencer = null;

	// the shutdownerlet manager

	private ShutdownerletManager theShutdownerletManager = null;

	// for storing data that must persist across reboots

	private IPermanentStorage thePermanentStorage;

	// A reference to the component(s) that will point to the host
	// demon; this reference will serve the purpose of getting
	// data from the host demon on demand.

	private IDataSource theDataSource = null;

	/**
	 * Implements the get method of the IDataSource interface.
	 * Only answers while the Shutdowner is enabled.
	 */
	
	public GetResult get(ObjectId anObjectID)
		throws InvalidObjectIdException, CommunicationException
	{
		GetResult theResult = new GetResult();

		if (theState.isShutdownerEnabled())
		{
			if (anObjectID.equals(ShutdownTriggers.kOid))
			{
				theResult.setValue(theTriggers.getTriggers());
			}	
			else if (anObjectID.equals(TotalShutdownDelay.kOid))
			{
				theResult.setValue(get_total_shutdown_delay());
			}
			else if (anObjectID.equals(Name.kOid))
			{
				// For Name, TimeToExecute and DelayBeforeExecuting, the value is the collection of
				// that oid across all shutdownerlets, not a single value.
				theResult.setValue(theShutdownerletManager.getAll(anObjectID));
			}
			else if (anObjectID.equals(TimeToExecute.kOid))
			{
				theResult.setValue(theShutdownerletManager.getAll(anObjectID));
			}
			else if (anObjectID.equals(DelayBeforeExecuting.kOid))
			{
				theResult.setValue(theShutdownerletManager.getAll(anObjectID));
			}
			else
			{
				theResult.setError();
			}
		}
		else
	  	{
			theResult.setError();
		}
		return theResult;
	}

	/*
      * Get the object anObjectID of type theType
	  * (0 = instance, 1 = availability, 2 = types, 3 = formatters).
	  * See also get(anObjectID).
      */

	public GetResult get(ObjectId anObjectID, int theType) 
		throws InvalidObjectIdException, CommunicationException
  	{
		GetResult theResult = new GetResult();

		if (theState.isShutdownerEnabled())
		  {
			switch (theType)
			  {
				case 0:
				  {
					// Type 0 is the same lookup as get(anObjectID).
					theResult = get(anObjectID);
				  }
				break;

        		case 1:
				  {
					// This check is always true here, because the outer test already required the
					// component to be enabled.
					if (theState.isShutdownerEnabled())  
					  {
						Availability theAvailability = new Availability(true);
						   theResult.setValue(theAvailability);
					  }
				  }
				break;

				case 2:
				  {
					theResult = new GetResult();
					// Type 2 always gives an error.
					theResult.setError();
					}
				break;

				case 3:
				  {
					theResult = new GetResult();
					// Formatters are only given for Name; every other oid gives an error.
					if (anObjectID.equals(Name.kOid))
					  {
						theResult.setValue(theShutdownerletManager.getAllFormatters(anObjectID));
                      }
					else
					  { 
						theResult.setError();
                      }
                  }
				break;

				default:
				  {
					DEBUG.Log (kComponentName,
							    "Get:  bad ID or type",
							    new ParameterDebugModel(anObjectID, new Integer(theType)));
							    
					// A bad type only throws while the component is enabled; when disabled, the
					// call returns an error result instead.
					throw new InvalidObjectIdException();
			      }
			}
		}
 		else
  		{
			DEBUG.Log(kComponentName, "Get:  shutdowner not initialized");
			theResult.setError();
 		}
		return theResult;
 	}
		
	
	/**
	 * Implements the get method of the IDataSource interface. 
	 * Since the Shutdowner does not require get with an argument, 
	 * this method always throws an InvalidObjectIdException.
	 */
	
 	public GetResult get(ObjectId anObjectID, Object theArgument) 
	   	throws InvalidObjectIdException, CommunicationException,
			InvalidValueException
 	{
		throw new InvalidObjectIdException
		("This component does not support this method.");
 	}
	
 	/**
	 * Implements the getComponentID method of the IComponent interface.
	 */

	public ComponentID getComponentID()
	{
 		return new ComponentID(kComponentID);
 	}
	
	
 	/**
	 * Implements the getComponentName method of the IComponent interface.
	 */
	
 	public String getComponentName()
	{
 		return kComponentName;
 	}


	public String getComponentVersion()
	{
 		return kComponentVersion;
 	}
	

 	/**
	 * Implements the getInstanceOf method of the IComponent interface.
	 */
	
 	public Object getInstanceOf(ObjectId anInstanceId) 
		throws InvalidObjectIdException
 	{
		Object theReturnValue = null;

		if (anInstanceId.equals(M11Component.kOid))
	  	{
			theReturnValue = this;
	  	}
		else
	  	{
			DEBUG.Log( kComponentName, "Invalid Instance",
				new ParameterDebugModel(anInstanceId));
			throw new InvalidObjectIdException();
	  	}
		
		return theReturnValue;
 	}

	/**
	 * Implements the getInterface method of the IComponent interface.
	 */
	
 	public Object getInterface(ObjectId anInterfaceID)
 		throws InvalidObjectIdException
 	{
		Object theReturnValue = null;

		if (anInterfaceID.equals(DataSource.kOid))
	  	{
			theReturnValue = this;
	  	}
		else if (anInterfaceID.equals(DataConsumer.kOid))
	  	{
			theReturnValue = this;
		}
		else if (anInterfaceID.equals(EventConsumer.kOid))
		  {
			// Triggers and sequencer are null before init and after stop, so these branches can
			// return null.
			theReturnValue = theTriggers;
		  }
		else if (anInterfaceID.equals(EventProducer.kOid))
		  {
			theReturnValue = theShutdownSequencer;
		  }
		else
	  	{
			DEBUG.Log( kComponentName, "getInterface: bad interfac ID (anInterfaceID)",
				new ParameterDebugModel(anInterfaceID));
			throw new InvalidObjectIdException("Interface Not Supported");
	  	}
		
		return theReturnValue;
 	}
	
 	/**
	 * Implements the getSupportedOids method of the IDataSource interface.
	 */
	
 	public Enumeration getSupportedOids()
 	{
		Vector theSet = new Vector();
        theSet.addElement(Group.kOid);
        theSet.addElement(AddShutdownTrigger.kOid);
        theSet.addElement(RemoveShutdownTrigger.kOid);
        theSet.addElement(ShutdownSystem.kOid);
        theSet.addElement(TotalShutdownDelay.kOid);
		return theSet.elements();
 	}

	/**
	 * The Total Shutdown Delay is the maximum in the result of the addition
	 * of the Delay Before Executing and the Time To Execute.
	 *
	 * @return  the total shutdown delay variable.
	 */

	private Integer get_total_shutdown_delay()
	{
		// Starting at 0 means no shutdownerlets, or only negative totals, give a delay of 0.
		int maximum = 0;
		Vector theDelays = theShutdownerletManager.getAll(DelayBeforeExecuting.kOid);
		Vector times = theShutdownerletManager.getAll(TimeToExecute.kOid);
		
		Enumeration theElements = theDelays.elements();
		Enumeration e = times.elements();
		int total = 0;
		while (theElements.hasMoreElements())
		{
			VariableBinding theDelayVb  = (VariableBinding) theElements.nextElement();
			VariableBinding theTimeVb  = (VariableBinding) e.nextElement();

			// Each bound value must be an Integer; any other type throws ClassCastException, and
			// null throws NullPointerException at intValue.
			Integer theDelay = (Integer) theDelayVb.getValue();
			Integer theTime = (Integer) theTimeVb.getValue();

			// Delays and times are paired by position, so both lists from getAll must have the
			// same order and length; a shorter times list makes nextElement throw. With delays 30
			// and 10 and times 20 and 60, the totals are 50 and 70 and the result is 70.
			total = theDelay.intValue() + theTime.intValue();
			if (total > maximum)
			{
				maximum = total;
			}
		}

		return new Integer(maximum);
	}
	
	
	/**
	 * This method initializes the component.
	 * During init, we create the shutdown sequencer, and we then
	 * build the triggers component and load the list of system
	 * triggers from permanent storage.
	 */

	public void init(IPermanentStorage thePermanentStorage) throws ComponentFailureException
	{
		this.thePermanentStorage = thePermanentStorage;
		theState = new ShutdownState();
	
		try
		{
			String myOsName = (String) System.getProperties().get("os.name");

			// The os.name system property is handed to the sequencer, so the shutdown steps it
			// takes depend on the host platform.
			theShutdownSequencer = new ShutdownSequencer(theState, this, myOsName);
		}
		catch (Exception e)
		{
			DEBUG.Log(kComponentName, "Init:  shutdown sequencer", 
				 new StackTraceDebugModel(e));
			throw new ComponentFailureException(kComponentName + " failed to initialize ");
		}

		// instantiate the triggers component (list of system triggers)

		theTriggers = new Trigger(theShutdownSequencer);


		Vector theTriggerList = null;
		// read the list of system triggers from permanent storage (if any)
		try
		{
			// With nothing stored the cast or elements() throws, and the catch leaves the
			// component with no triggers. If reading fails part way, the triggers added before the
			// failure stay.
			theTriggerList = (Vector) thePermanentStorage.readData(getComponentID(), kTriggersIdentifier);
			Enumeration theElements = theTriggerList.elements();

			while (theElements.hasMoreElements())
			{
				VariableBinding theBinding = (VariableBinding) theElements.nextElement();
				theTriggers.addTrigger(theBinding);
			}
		}
		catch(Exception e)
		{
			// no points whining when there is no list of system triggers to begin with
			DEBUG.Log(kComponentName, "Init:  could not read from permanent storage");
		}
	}

	/** 
	 * This method verifies whether or not the ObjectID passed to it
	 * can be set from a system trigger or not.  In other words, 
	 * this method answers the question:  "Can the ObjectID passed to it
	 * initiate a shutdown via a system trigger?".
	 *
	 * @param    anObjectID    the ObjectID in question.
	 * @return   true if this ObjectID can initiate a shutdown via a system trigger.
	 */
	private boolean oid_ok_to_shutdown_on(ObjectId anObjectID)
	{
		// Default: ThisObjectId can start a shutdown procedure. 
		boolean theReturnValue = true;

		// Every other oid is accepted by default, so a new event type can start a shutdown unless
		// it is listed here. Each listed event marks a return to a normal state or is a shutdown
		// event itself.
		if (anObjectID.equals(HumidityNormal.kOid)) 
					theReturnValue = false;
			
		if (anObjectID.equals(TemperatureNormal.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(BatteryAdded.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(BatteryChargeInRange.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(BatteryReplaced.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(BypassContactorOk.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(BypassDisabled.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(CommunicationEstablished.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(FanNormal.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(InternalTemperatureInRange.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(MinimumLoadCapabilityRegained.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(MinimumRedundancyRegained.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(OverloadSolved.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(PowerModuleAdded.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(PowerModuleOk.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(PowerRestored.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(RunTimeWithinRange.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(ShutdownCanceled.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(ShutdownStarting.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(SmartBoostEnabled.kOid)) 
					theReturnValue = false;

		if (anObjectID.equals(SmartTrimEnabled.kOid)) 
					theReturnValue = false;

		return theReturnValue; 
	}

	/*
	Resume the shutdownerlet manager and re-enable this component.
	*/

	public void resume()
	{
		// The manager resumes before the state is enabled, so requests are not accepted until it
		// is running again.
		theShutdownerletManager.resume();
		theState.enable();
	}
	
	
	/**
	 * Implements the set method of the IDataConsumer interface.
	 * Will only do anything if the Shutdowner has already been started.
	 */
	
	public SetResult set(ObjectId anObjID, Object value) throws InvalidValueException, 
		InvalidObjectIdException, CommunicationException
	{
		SetResult theResult = new SetResult();
	
		// Requests are refused both before start has enabled the state and once a final shutdown
		// is under way, so the trigger list and shutdownerlets stay fixed from then on.
		if (theState.isShutdownerEnabled() && !theState.isFinalShutdown())	// if the Shutdowner is functioning
		{				
			if (anObjID.equals(AddShutdownTrigger.kOid))
			{
				VariableBinding theNewVb = (VariableBinding) value;
				if ( oid_ok_to_shutdown_on( theNewVb.getObjectId() ) )
				  {
					 // The trigger is added in memory before it is written, so if the write fails
					 // the trigger stays active for this run but the result is not marked
					 // successful and the trigger is gone after a reboot.
					 theTriggers.addTrigger(theNewVb);
					 try
					 {
					 	thePermanentStorage.writeData(getComponentID(), kTriggersIdentifier , theTriggers.getTriggers());
						theResult.setSuccessful(true);
					 }
					 catch (Exception e)
					 {
						DEBUG.Log(kComponentName, 
						  "Set:  could not write to permanent storage (theTriggers.getTriggers())",
						  new ParameterDebugModel(theTriggers.getTriggers()));
					}
				  }
				else
				  {
					theResult.setSuccessful(false);
					}
			}
            else
			if (anObjID.equals(RemoveShutdownTrigger.kOid))
			{
				VariableBinding theVb = (VariableBinding) value;
				// The stored list is rewritten after every removal, so permanent storage always
				// holds the whole current list rather than a change log.
				theTriggers.removeTrigger(theVb);
					try
					{
						thePermanentStorage.writeData(getComponentID(), kTriggersIdentifier , theTriggers.getTriggers());
						theResult.setSuccessful(true);
					}
					catch (Exception e)
					{
						DEBUG.Log(kComponentName, 
						"Set:  could not write to permanent storage (theTriggers.getTriggers())",
						new ParameterDebugModel(theTriggers.getTriggers()));
					}
				}
				else
			if (anObjID.equals(ShutdownSystem.kOid))
			{
				// The value for ShutdownSystem must be an Integer; any other type throws
				// ClassCastException out of set.
				Integer theTime = (Integer) value;
				theShutdownSequencer.start_shutdown(anObjID, theTime);

				theResult.setSuccessful(true);
			}
			else if (anObjID.isGreaterThan(com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Group.kOid))
			  {//extract objectID from the binding
				   VariableBinding theBinding = (VariableBinding) value;

				   ObjectId theObjectId = theBinding.getObjectId();
				   Object theValue = theBinding.getValue();

				   theResult = theShutdownerletManager.set(theObjectId, anObjID, theValue);
				  }
		}
		else
		{
			DEBUG.Log(kComponentName, "Set:  Shutdowner not initialized");
			theResult.setSuccessful(false);
		}

		// An oid that matches none of the branches returns the default SetResult untouched.
		return theResult;
	}


	public void setDataSource(IDataSource theDataSource)
	{
		this.theDataSource = theDataSource;
	}


	/**
	 * Set the data for this Shutdowner to shut down.
	 * This content of the VariableBinding is not important in this.
	 * We need a VariableBinding to be compatible with the
	 * IShutdownerlet.set() method, which is overloaded.
	 */

	public void shutdownAllDependents()
	{
		VariableBinding theBogusBinding = null;
		// A null binding is passed, because Shutdown only needs the oid to act.
		theShutdownerletManager.setAll(Shutdown.kOid, theBogusBinding);
	}

	/*
	Begin (re)initialization of all of this component's subcomponents.
	*/

	public void start() throws ComponentFailureException
	{
		theShutdownSequencer.setResourceBundleLocation(kResourceBundle);


		String theComponentDirectory = null;
		String theShutdownerletDirectories = null;

		try
		{
			GetResult theResult = theDataSource.get(ComponentDirectory.kOid);
			theComponentDirectory = (String)theResult.getValue();
		}
		catch (Exception e)
		{
			DEBUG.Log(kComponentName, "Start: bad get", 
					 new StackTraceDebugModel(e));
			throw new ComponentFailureException(kComponentName + " failed to initialize ");
		}	
	
		try
		{
			GetResult theResult = theDataSource.get(ExeDirectory.kOid);
			theShutdownerletDirectories = (String)theResult.getValue();
		}
		catch (Exception e)
		{
			DEBUG.Log(kComponentName, "Start: bad get", 
					 new StackTraceDebugModel(e));
			throw new ComponentFailureException(kComponentName + " failed to initialize ");
        }

		try
		{
			// The shutdownerlet manager only exists from here on; suspend, resume and
			// shutdownAllDependents call it directly, so they must not run before start has
			// succeeded.
			theShutdownerletManager = new ShutdownerletManager(theComponentDirectory, 
				theShutdownerletDirectories, thePermanentStorage);
		}
		catch (Exception e)
		{
			DEBUG.Log(kComponentName, "Start: shutdownerlet manager failed", 
					new StackTraceDebugModel(e));
			throw new ComponentFailureException(kComponentName + " failed to initialize ");
        }

		// Enabling comes last, so get and set keep returning errors until every step above has
		// succeeded.
		theState.enable();
	}


	/* Start the component again from stored state:
	 * restore the triggers list, the shutdown state, the shutdown sequencer
	 * and the data source saved by stop(ITemporaryStorage), then start normally.
	 */

	public void start(ITemporaryStorage someStoredState) 
		throws ComponentFailureException
	{
		Vector theTemporaryVector = someStoredState.getVector();
		// Element order must match stop(ITemporaryStorage): triggers at 0, state at 1, sequencer at
		// 2, data source at 3.
		theTriggers = (Trigger) theTemporaryVector.elementAt(0);
		theState = (ShutdownState) theTemporaryVector.elementAt(1);
		theShutdownSequencer = (ShutdownSequencer) theTemporaryVector.elementAt(2);
		theDataSource = (IDataSource) theTemporaryVector.elementAt(3);
		start();
	}
	
	/* Stop the component and save its internal state
	 * to the interface passed to this method. 
	 *
	 * This method saves the triggers list, the shutdown state, the shutdown
	 * sequencer and the data source to the 
	 * ITemporaryStorage interface passed to this method, so that
	 * start(ITemporaryStorage) can restore them, and then calls stop().
	 */
	
	public void stop(ITemporaryStorage someStoredState)
	{
		// save the triggers list, the state, the sequencer and the data source to temporary storage
		Vector theTemporaryVector = new Vector();
		theTemporaryVector.addElement(theTriggers);
		theTemporaryVector.addElement(theState);
		theTemporaryVector.addElement(theShutdownSequencer);
		theTemporaryVector.addElement(theDataSource);
		// The state is saved before stop() runs, because stop() nulls these references.
		someStoredState.saveVector(theTemporaryVector);
		// now stop the component.
		stop();
	}



  /* Tell this component and its subcomponents to stop:
     cancel all pending shutdowns, stop the triggers component
     and release the subcomponents.
  */
  
	public void stop()
  	{ 
		// Disabling first makes get and set refuse requests before the references below are
		// cleared.
		theState.disable();
		theShutdownSequencer.cancel_all_shutdowns();

		theDataSource = null;

		// stop the triggers component 
		theTriggers.stop();
		theTriggers = null;

		theShutdownSequencer = null;
		theShutdownerletManager = null;
	}



	/*  Suspend the shutdownerlet manager and disable this component.
	*/

       public void suspend()
       {
		// Like resume, this needs a manager, so it must come after start and before stop.
		theShutdownerletManager.suspend();
		theState.disable();
       }
}
