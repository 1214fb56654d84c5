/*
 * Exposes an event-logging service as a component: it keeps a persistent list of event bindings in
 * a Trigger and hands logging, log size and log location to an IndependentLogger. init must run
 * before start: init builds the Trigger and loads the saved size, location and bindings from
 * permanent storage, and start builds the logger from that location, makes it the Trigger's
 * consumer and re-applies what init loaded. A shared state holder gates get and set, which answer
 * only while it reads 2; stop and suspend move it away from 2. The temporary-storage variants of
 * stop and start carry the Trigger and the state holder across a restart.
 */
package com.meldevo.m11.components.EventLogger;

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
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.m11component.M11ComponentSynchronizer;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.components.EventLogger.Logger.IndependentLogger;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.eventLoggingGroup.EraseLogFile;
import com.meldevo.m11.ds.services.eventLoggingGroup.Group;
import com.meldevo.m11.ds.services.eventLoggingGroup.ListOfEventsToLog;
import com.meldevo.m11.ds.services.eventLoggingGroup.LogFileLocation;
import com.meldevo.m11.ds.services.eventLoggingGroup.LogFileMaximumSize;
import com.meldevo.m11.ds.services.eventLoggingGroup.LoggedEvents;
import com.meldevo.m11.ds.services.eventLoggingGroup.RegisterEventToLog;
import com.meldevo.m11.ds.services.eventLoggingGroup.UnRegisterEventToLog;
import com.meldevo.m11.util.Sleep;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class EventLogger implements IM11Component, IDataSource, IComponent
{
	private final static String kComponentName = "Event Logger";
	
	/**
	 * Keys under this component's ID in permanent storage for the trigger list, the maximum log
	 * size and the log location. init reads all three, and set writes each one after it changes.
	 */
	private final static String kTriggersIdentifier = "Triggers";
	private final static String kMaximumLogSize = "SizeOfEventLog";
	private final static String kLocationOfLog = "LocationOfEventLog";
	
	private final static String kComponentVersion = "1.0.0";
	
	/**
	 * Created in init and cleared by stop; start and getInterface use it without a null check, so
	 * init must come first.
	 */
	private Trigger theTriggers = null;
	
	/**
	 * State 1 means initializing or stopped, 2 running and 3 suspended; get and set compare
	 * against 2 before they touch the trigger list or the logger.
	 */
	private M11ComponentSynchronizer theState = null;

	IndependentLogger theIndependentLogger = null;
	
	private IDataSource theDataSource = null;
	
	private IPermanentStorage thePermanentStorage;

	/**
	 * Loaded by init and applied to the logger by start; they stay null if the storage read fails,
	 * and the location is also what the IndependentLogger constructor receives.
	 */
	private Integer theLogSize = null;
	private String theLogLocation = null;
	
	/**
	 * Bindings loaded by init and re-added by start; set writes changes to storage, not to this
	 * vector, so it holds only what was stored when init ran.
	 */
	private Vector theSavedTriggers = new Vector();
	
	public EventLogger()
	{
		//State 1: initializing
		theState = new M11ComponentSynchronizer(1);
	}
	
	/**
	 * Answers the four readable items, taking the trigger list from the Trigger and the other
	 * three from the logger; any other ID, or any call outside state 2, yields an error result
	 * rather than an exception.
	 */
	public GetResult get(ObjectId objectID) throws InvalidObjectIdException, 
                         CommunicationException
	{
		GetResult theReturn = new GetResult();
		
		//State 2: running
		if(theState.getState() == 2)
		{
			if(objectID.equals(ListOfEventsToLog.kOid))
			{
				//Send the list of triggers
				theReturn.setValue(theTriggers.getTriggers());
			}
			else if(objectID.equals(LoggedEvents.kOid))
			{
				//Delegate to the independent logger
				theReturn = theIndependentLogger.get(objectID);
			}
			else if(objectID.equals(LogFileMaximumSize.kOid))
			{
				//Delegate to the independent logger
				theReturn = theIndependentLogger.get(objectID);
			}
			else if(objectID.equals(LogFileLocation.kOid))
			{
				//Delegate to the independent logger
				theReturn = theIndependentLogger.get(objectID);
			}
			else
				theReturn.setError();
		}
		else
		{
			theReturn.setError();
		}
		
		return theReturn;
	}

	public GetResult get(ObjectId objectID, int property)
		throws InvalidObjectIdException, CommunicationException
	{
		GetResult theReturn = new GetResult();
		
		if(theState.getState() == 2)
		{
			// Property 0 re-enters the one-argument get, so it passes the same ID checks; property
			// 1 reports available for every ID, even ones the value path rejects. Example: for an
			// unknown ID x, get(x, 1) succeeds while get(x, 0) returns an error result.
			switch(property)
			{
				case 0: //value
					theReturn = get(objectID);
					break;
			
				case 1: //availability
					theReturn.setValue(new Availability(true));
					break;
			
				case 2: //flags
					theReturn = new GetResult();
					theReturn.setError();
					break;
		
				case 3: //description
					theReturn = new GetResult();
					theReturn.setError();
					break;
					
				// Only an unknown property number throws, and only in state 2; outside state 2 the
				// same call returns an error result instead.
				default:
				{
					DEBUG.Log(kComponentName,
						"Get:  bad ID or type",
						new ParameterDebugModel(
							objectID,
							new Integer(property)));
					throw new InvalidObjectIdException();
				}
					
			}
		}
		else
		{
			DEBUG.Log(kComponentName, 
				"Get:  event logger not initialized");
			theReturn.setError();
		}
		
		return theReturn;
	}

	public GetResult get(ObjectId theDataSourceID, Object anObject)
		throws InvalidObjectIdException, CommunicationException,
		InvalidValueException
	{
		// Reads that take an extra argument are not supported; every call ends in this exception.
		throw new InvalidObjectIdException(
		 "This component does not support this method.");
	}

	public ComponentID getComponentID()
	{
		return new ComponentID("EventLogger");
	}

	public String getComponentName()
	{
		return kComponentName;
	}

	public String getComponentVersion()
	{
		return kComponentVersion;
	}

	public Object getInstanceOf(ObjectId anInterfaceID)
		throws InvalidObjectIdException
	{
		Object theReturn = null;
		
		if(anInterfaceID.equals(M11Component.kOid))
			theReturn = this;
		else
		{
			DEBUG.Log(kComponentName,
				"Invalid Instance",
				new ParameterDebugModel(anInterfaceID));
			throw new InvalidObjectIdException();
		}
		
		return theReturn;
	}

	public Object getInterface(ObjectId anInterfaceID)
		throws InvalidObjectIdException
	{
		Object theReturn = null;
		
		// The data-source interface is this object, but the event-consumer interface is the
		// Trigger, so events are delivered to the Trigger and not to this class.
		if(anInterfaceID.equals(DataSource.kOid) == true)
		{
			theReturn = this;
		}
		else if(anInterfaceID.equals(EventConsumer.kOid) == true)
		{
			theReturn = theTriggers;
		}
		else
		{
			DEBUG.Log(kComponentName,
				"getInterface: bad interfac ID (anInterfaceID)",
				new ParameterDebugModel(anInterfaceID));
			throw new InvalidObjectIdException(
				"Interface Not Supported");
		}
		
		return theReturn;
	}

	public Enumeration getSupportedOids()
	{
		Vector theVector = new Vector();
		
		// Only the group ID is listed, not the individual item IDs that get and set accept.
		theVector.addElement(Group.kOid);
		
		return theVector.elements();
	}

	public void init(IPermanentStorage aStorage) throws ComponentFailureException
	{
		// The Trigger exists from init onward, so bindings can be held before start creates the
		// logger that consumes them.
		theTriggers = new Trigger();
		
		thePermanentStorage = aStorage;
		
		try
		{
			// The three reads share one try, so a failure on an earlier read leaves the later
			// fields unread (the saved triggers stay empty). The failure is only logged and init
			// still completes.
			theLogSize = (Integer) thePermanentStorage.readData(getComponentID(), kMaximumLogSize);
			
			theLogLocation = (String) thePermanentStorage.readData(getComponentID(), kLocationOfLog);
			
			theSavedTriggers = (Vector) thePermanentStorage.readData(getComponentID(), kTriggersIdentifier);
			
		}
		catch(Exception aException)
		{
			DEBUG.Log(kComponentName, 
				"Init:  could not read from permanent storage");
		}	
	}

	public void resume()
	{
		theState.setState(2);
	}

	/**
	 * Register and unregister change the Trigger first and then store the whole list; the result
	 * reports only whether that store succeeded, so after a failed write the in-memory change
	 * remains.
	 */
	public SetResult set(ObjectId objectID, Object value)
		throws InvalidValueException, InvalidObjectIdException,
		CommunicationException
	{
		SetResult theReturn = new SetResult();
		
		if(theState.getState() == 2)
		{
		
			if(objectID.equals(RegisterEventToLog.kOid))
			{
				// The value must be a VariableBinding whose ID names the event and whose value is
				// an Integer delay, because Trigger casts that value to Integer when the event
				// fires.
				VariableBinding theBinding = (VariableBinding)value;
			
				theTriggers.addTrigger(theBinding);
			
				try
				{
					thePermanentStorage.writeData(getComponentID(),
						kTriggersIdentifier,
						theTriggers.getTriggers());
					theReturn.setSuccessful(true);
				}
				catch(Exception theException)
				{
					DEBUG.Log(kComponentName,
						"Set:  could not write to permanent storage (theTriggers.getTriggers())",
						new ParameterDebugModel(theTriggers.getTriggers()));
					theReturn.setSuccessful(false);
				}
			}
			else if (objectID.equals(UnRegisterEventToLog.kOid))
			{
				VariableBinding theBinding = (VariableBinding)value;
			
				theTriggers.removeTrigger(theBinding);
			
				try
				{
					thePermanentStorage.writeData(getComponentID(),
						kTriggersIdentifier,
						theTriggers.getTriggers());
					theReturn.setSuccessful(true);
				}
				catch(Exception theException)
				{
					DEBUG.Log(kComponentName,
						"Set:  could not write to permanent storage (theTriggers.getTriggers())",
						new ParameterDebugModel(theTriggers.getTriggers()));
					theReturn.setSuccessful(false);
				}
			}
			else if(objectID.equals(EraseLogFile.kOid))
			{
				//Delegate to the separate logger
				theReturn = theIndependentLogger.set(objectID, value);
			}
			else if(objectID.equals(LogFileLocation.kOid))
			{
				//Delegate to the separate logger
				theReturn = theIndependentLogger.set(objectID, value);
			
				//Write what we set to permanent storage so it persists.
				try
				{
					// The value is stored whatever the logger returned, and a failed store is only
					// logged, so the returned result always comes from the logger.
					thePermanentStorage.writeData(getComponentID(),
						kLocationOfLog,
						value);
				}
				catch(Exception theException)
				{
					DEBUG.Log(kComponentName,
						"Set:  could not write to permanent storage (LogLocation)",
						new ParameterDebugModel(value));
				}
			}
			else if(objectID.equals(LogFileMaximumSize.kOid))
			{
				//Delegate to the separate logger
				theReturn = theIndependentLogger.set(objectID, value);
			
				//Write what we set to permanent storage so it persists.
				try
				{
					thePermanentStorage.writeData(getComponentID(),
						kMaximumLogSize,
						value);
				}
				catch(Exception theException)
				{
					DEBUG.Log(kComponentName,
						"Set:  could not write to permanent storage (MaxLogSize)",
						new ParameterDebugModel(value));
				}
			}
		}
		else
		{
			DEBUG.Log(kComponentName,
				"Set:  Event Logger not initialized");
			theReturn.setSuccessful(false);
		}
		
		return theReturn;
	}

	public void setDataSource(IDataSource ds)
	{
		theDataSource = ds;
	}

	/**
	 * The logger must exist and be set as the Trigger's consumer before bindings are re-added,
	 * because Trigger.update calls that consumer for any listed event. An IOException from the
	 * constructor aborts start with the state left unchanged.
	 */
	public void start() throws ComponentFailureException
	{
		try
		{
			theIndependentLogger = new IndependentLogger(theLogLocation);
		}
		catch(IOException theException)
		{
			DEBUG.Log(kComponentName, "init:  Independent logger failure");
			throw new ComponentFailureException("Independent Logger failure");
		}
		
		theTriggers.setTriggerConsumer(theIndependentLogger);
		
		theIndependentLogger.start();
		
		// Pauses via Sleep after the logger starts, before the bindings and settings reach it.
		Sleep sleep = new Sleep(1);
		sleep.goToSleep();
		
		//Add saved triggers
		try
		{
			// Re-adding, size and location share one try. If any step throws, the remaining steps
			// are skipped, but start still reaches state 2.
			Enumeration theEnumerator = theSavedTriggers.elements();
		
			while(theEnumerator.hasMoreElements())
			{
				// addTrigger first removes any binding with the same event ID, so re-adding onto a
				// Trigger restored by start(ITemporaryStorage) replaces entries instead of
				// doubling them; when that Trigger still holds an event producer, each add also
				// unregisters and re-registers with it.
				theTriggers.addTrigger((VariableBinding)theEnumerator.nextElement());
			}
			
			//Set the logger the proper size and location
			theIndependentLogger.set(LogFileMaximumSize.kOid, theLogSize);
			theIndependentLogger.set(LogFileLocation.kOid, theLogLocation);
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "Start:  Could not set up log file parameters");
		}
			
		theState.setState(2);
	}

	/**
	 * Expects the vector written by stop(ITemporaryStorage), with the Trigger at index 0 and the
	 * state holder at index 1. The restored Trigger replaces the one from init and keeps its
	 * bindings, and start then gives it the new logger.
	 */
	public void start(ITemporaryStorage aStorage) throws ComponentFailureException
	{
		Vector theVector = aStorage.getVector();

		theTriggers = (Trigger)theVector.elementAt(0);

		theState = (M11ComponentSynchronizer)theVector.elementAt(1);
			
		start();
	}

	/**
	 * The state drops to 1 first, so get and set return errors instead of reaching the fields
	 * nulled below. The Trigger is unregistered from its producer but keeps its bindings, which
	 * stop(ITemporaryStorage) relies on.
	 */
	public void stop()
	{
		theState.setState(1);
		
		theDataSource = null;

		if(theTriggers != null)
		{
			theTriggers.stop();
			theTriggers = null;
		}
		
		if(theIndependentLogger != null)
		{
			theIndependentLogger.stop_logging();
			theIndependentLogger = null;
		}
	}

	public void stop(ITemporaryStorage aStorage)
	{
		// The Trigger is saved before stop runs because stop nulls the field; the saved object is
		// the same one that stop then unregisters.
		Vector theVector = new Vector();
		
		theVector.addElement(theTriggers);
		theVector.addElement(theState);
		aStorage.saveVector(theVector);
		
		stop();
	}

	/**
	 * get and set return errors while suspended; resume sets state 2 again without re-running
	 * start.
	 */
	public void suspend()
	{
		//State 3: suspended
		theState.setState(3);
	}
}
