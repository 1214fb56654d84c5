/*
 * Keeps command file registrations as a data source and hands out its Trigger as the event
 * consumer. init loads the saved table (event ObjectId string to Vector of CommandFile) and builds
 * the Trigger around it. set changes that table through the Trigger and writes the whole table
 * back, and get returns the same table. The Trigger and the M11ComponentSynchronizer are the
 * shared state: stop(ITemporaryStorage) saves them in that order, and start(ITemporaryStorage)
 * restores them by position.
 */
package com.meldevo.m11.components.CommandExecuter;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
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
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;
import com.meldevo.m11.ds.services.commandExecution.Group;
import com.meldevo.m11.ds.services.commandExecution.ListOfCommandObjects;
import com.meldevo.m11.ds.services.commandExecution.RegisterCommandToExecute;
import com.meldevo.m11.ds.services.commandExecution.UnRegisterCommandToExecute;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Command file execution component: runs a registered command file when its event is still
 * active after the file's initial delay. The registrations are kept in permanent storage. State 1
 * is initializing, 2 is running and 3 is suspended; get and set act only in state 2.
 */
public class CommandExecuter implements IM11Component, IDataSource, IComponent
{
	private final static String kComponentName = "Command Executer";
	private final static String kComponentVersion = "1.0.0";

	private final static String kCommandFilesIdentifier = "CommandFiles";

	/**
	 * Null until init or start(ITemporaryStorage), so getInterface returns null for EventConsumer
	 * before then.
	 */
	private Trigger theTrigger = null;

	/**
	 * Replaced by the saved instance in start(ITemporaryStorage).
	 */
	private M11ComponentSynchronizer theState = null;

	private IPermanentStorage thePermanentStorage;

	public CommandExecuter()
	{
		//State 1: initializing
		theState = new M11ComponentSynchronizer(1);
	}

	public GetResult get(ObjectId objectID) throws InvalidObjectIdException,
		CommunicationException
	{
		GetResult theReturn = new GetResult();

		// In state 1 or 3 even ListOfCommandObjects gives an error. While running, the value is
		// the live table.
		if(theState.getState() == 2 && objectID.equals(ListOfCommandObjects.kOid))
			theReturn.setValue(theTrigger.getCommandFiles());
		else
			theReturn.setError();

		return theReturn;
	}

	public GetResult get(ObjectId objectID, int property)
		throws InvalidObjectIdException, CommunicationException
	{
		GetResult theReturn = new GetResult();

		// The state is checked before the property, so outside state 2 an unknown property returns
		// an error and does not throw.
		if(theState.getState() != 2)
		{
			theReturn.setError();
			return theReturn;
		}

		// Property 0 is the value and 1 is availability; flags and description are not kept.
		switch(property)
		{
			case 0: //value
				// Delegates, so the object id and the state are checked again there.
				theReturn = get(objectID);
				break;

			case 1: //availability
				// Availability is true for any object id while running.
				theReturn.setValue(new Availability(true));
				break;

			case 2: //flags
			case 3: //description
				theReturn.setError();
				break;

			// Only properties 0 to 3 are known; any other throws after logging.
			default:
				DEBUG.Log(kComponentName,
					"Get:  bad ID or type",
					new ParameterDebugModel(objectID, new Integer(property)));
				throw new InvalidObjectIdException();
		}

		return theReturn;
	}

	public GetResult get(ObjectId theDataSourceID, Object anObject)
		throws InvalidObjectIdException, CommunicationException,
		InvalidValueException
	{
		throw new InvalidObjectIdException(
			"This component does not support this method.");
	}

	public ComponentID getComponentID()
	{
		// Storage reads and writes use this ID, so changing it means init no longer finds the
		// saved table.
		return new ComponentID("CommandExecuter");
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
		if(anInterfaceID.equals(M11Component.kOid))
			return this;

		DEBUG.Log(kComponentName,
			"Invalid Instance",
			new ParameterDebugModel(anInterfaceID));
		throw new InvalidObjectIdException();
	}

	public Object getInterface(ObjectId anInterfaceID)
		throws InvalidObjectIdException
	{
		if(anInterfaceID.equals(DataSource.kOid))
			return this;
		else if(anInterfaceID.equals(EventConsumer.kOid))
			return theTrigger;

		throw new InvalidObjectIdException("Interface Not Supported");
	}

	public Enumeration getSupportedOids()
	{
		Vector theVector = new Vector();

		theVector.addElement(Group.kOid);

		return theVector.elements();
	}

	/**
	 * Reads the saved command files; with none saved (the first start) the table starts empty.
	 */
	public void init(IPermanentStorage aStorage) throws ComponentFailureException
	{
		thePermanentStorage = aStorage;

		Hashtable theCommandFiles = null;

		try
		{
			// Any failure falls back to an empty table, including a stored value that is not a
			// Hashtable.
			theCommandFiles = (Hashtable)thePermanentStorage.readData(getComponentID(), kCommandFilesIdentifier);
		}
		catch(Exception aException)
		{
			DEBUG.Trace("Command Executer: no command files in permanent storage");
			theCommandFiles = new Hashtable();
		}

		// The Trigger holds this same Hashtable, so set writes back exactly what the Trigger
		// changed.
		theTrigger = new Trigger(theCommandFiles);
	}

	public void resume()
	{
		// Sets state 2 from any state, including 1.
		theState.setState(2);
	}

	/**
	 * Register and UnRegister take a CommandFile. The whole table is written after every change,
	 * and the result reports whether that write succeeded.
	 */
	public SetResult set(ObjectId objectID, Object value)
		throws InvalidValueException, InvalidObjectIdException,
		CommunicationException
	{
		SetResult theReturn = new SetResult();

		if(theState.getState() != 2)
		{
			DEBUG.Log(kComponentName, "Set:  Command Executer not running");
			theReturn.setSuccessful(false);
			return theReturn;
		}

		// The value must be a CommandFile; any other type throws ClassCastException before the
		// table changes.
		if(objectID.equals(RegisterCommandToExecute.kOid))
			theTrigger.addCommandFile((CommandFile)value);
		else if(objectID.equals(UnRegisterCommandToExecute.kOid))
			theTrigger.removeCommandFile((CommandFile)value);
		else
		{
			// An unknown id changes nothing and writes nothing.
			theReturn.setSuccessful(false);
			return theReturn;
		}

		try
		{
			// The change is already in memory, so if this write fails the change stays in effect
			// while the stored table lags until the next successful set.
			thePermanentStorage.writeData(getComponentID(),
				kCommandFilesIdentifier,
				theTrigger.getCommandFiles());
			theReturn.setSuccessful(true);
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName,
				"Set:  could not write to permanent storage",
				new ParameterDebugModel(theTrigger.getCommandFiles()));
			theReturn.setSuccessful(false);
		}

		return theReturn;
	}

	public void start() throws ComponentFailureException
	{
		theState.setState(2);
	}

	/**
	 * Expects element 0 to be the Trigger and element 1 the synchronizer, the order
	 * stop(ITemporaryStorage) saves them.
	 */
	public void start(ITemporaryStorage aStorage) throws ComponentFailureException
	{
		Vector theVector = aStorage.getVector();

		// Element 0 must be the Trigger and element 1 the synchronizer, matching the order
		// stop(ITemporaryStorage) writes them.
		theTrigger = (Trigger)theVector.elementAt(0);
		theState = (M11ComponentSynchronizer)theVector.elementAt(1);

		// The restored state is overwritten with 2.
		start();
	}

	/**
	 * Cancels the pending runs; processes already started go on.
	 */
	public void stop()
	{
		// The state drops first, so get and set refuse requests while the timers are cancelled.
		theState.setState(1);

		// stop may come before init has created the Trigger.
		if(theTrigger != null)
			theTrigger.stop();
	}

	public void stop(ITemporaryStorage aStorage)
	{
		Vector theVector = new Vector();

		// This order must match the indexes read in start(ITemporaryStorage).
		theVector.addElement(theTrigger);
		theVector.addElement(theState);
		aStorage.saveVector(theVector);

		// Runs after saving, so the saved Trigger is the same object whose timers are then
		// cancelled and which is unregistered.
		stop();
	}

	public void suspend()
	{
		//State 3: suspended
		theState.setState(3);
	}
}
