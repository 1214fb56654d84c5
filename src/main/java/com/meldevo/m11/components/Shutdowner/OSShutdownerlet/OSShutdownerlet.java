/*
 * init reads the four settings from permanent storage into fields, and every later call works from
 * those fields, so init must come first. get answers the identifying and timing values through the
 * data source interface. set with Shutdown starts a thread that builds the command array, sleeps
 * out the delay and then runs the command. The lifecycle methods do nothing, so a setting changed
 * in storage takes effect only at the next init.
 */
package com.meldevo.m11.components.Shutdowner.OSShutdownerlet;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.shutdownGroup.capabilitiesGroup.OSshutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.DelayBeforeExecuting;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Group;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.ID;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Name;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Shutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.TimeToExecute;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The shutdownerlet that shuts the operating system down. The ShutdownerletManager loads it from
 * the shutdownerlets directory and knows it by its ID, OSshutdown.kOid. On Shutdown it waits its
 * DelayBeforeExecuting (seconds), then runs the shutdown command of its permanent storage with its
 * arguments; the system needs TimeToExecute (seconds) to go down.
 */
public class OSShutdownerlet implements IComponent, IM11Component, IDataSource
{
	private final static String kComponentName = "OS Shutdownerlet";
	/**
	 * Settings are stored under this ID, not under the display name kComponentName.
	 */
	private final static String kComponentID = "OSShutdownerlet";
	private final static String kComponentVersion = "1.0.0";

	// keys of the settings in permanent storage
	private final static String kShutdownCommandKey = "ShutdownCommand";
	/**
	 * One string holding every argument, split on whitespace when the command is built.
	 */
	private final static String kShutdownArgumentsKey = "ShutdownArguments";
	private final static String kDelayBeforeExecutingKey = "DelayBeforeExecuting";
	private final static String kTimeToExecuteKey = "TimeToExecute";

	/**
	 * The text returned for Name.
	 */
	private final static String kName = "Operating system shutdown";
	private final static int kSecondsToMilliSeconds = 1000;

	/**
	 * Null until init has read it, so get before init answers DelayBeforeExecuting and
	 * TimeToExecute with null values.
	 */
	private String theShutdownCommand = null;
	private String theShutdownArguments = null;
	private Integer theDelayBeforeExecuting = null;
	private Integer theTimeToExecute = null;

	/**
	 * Answers ID, Name, DelayBeforeExecuting and TimeToExecute. ID is OSshutdown.kOid itself,
	 * as the manager compares it with ==.
	 */
	public GetResult get(ObjectId anObjectId) throws InvalidObjectIdException, CommunicationException
	{
		GetResult theResult = new GetResult();

		if (anObjectId.equals(ID.kOid))
			theResult.setValue(OSshutdown.kOid);
		else if (anObjectId.equals(Name.kOid))
			theResult.setValue(kName);
		else if (anObjectId.equals(DelayBeforeExecuting.kOid))
			theResult.setValue(theDelayBeforeExecuting);
		else if (anObjectId.equals(TimeToExecute.kOid))
			theResult.setValue(theTimeToExecute);
		else
		{
			DEBUG.Log(kComponentName, "Get:  bad ID", new ParameterDebugModel(anObjectId));
			throw new InvalidObjectIdException();
		}
		return theResult;
	}

	/**
	 * Type 0 is get(anObjectId); every other type gives an error.
	 */
	public GetResult get(ObjectId anObjectId, int aType) throws InvalidObjectIdException, CommunicationException
	{
		// Any other type gives an error result instead of an exception.
		GetResult theResult = new GetResult();

		if (aType == 0)
			theResult = get(anObjectId);
		else
			theResult.setError();
		return theResult;
	}

	public GetResult get(ObjectId anObjectId, Object anArgument)
		throws InvalidObjectIdException, CommunicationException, InvalidValueException
	{
		throw new InvalidObjectIdException("This component does not support this method.");
	}

	public ComponentID getComponentID()
	{
		return new ComponentID(kComponentID);
	}

	public String getComponentName()
	{
		return kComponentName;
	}

	public String getComponentVersion()
	{
		return kComponentVersion;
	}

	public Object getInstanceOf(ObjectId anInstanceId) throws InvalidObjectIdException
	{
		if (!anInstanceId.equals(M11Component.kOid))
		{
			DEBUG.Log(kComponentName, "Invalid Instance", new ParameterDebugModel(anInstanceId));
			throw new InvalidObjectIdException();
		}
		return this;
	}

	public Object getInterface(ObjectId anInterfaceId) throws InvalidObjectIdException
	{
		if (!anInterfaceId.equals(DataSource.kOid))
			throw new InvalidObjectIdException("Interface Not Supported");
		return this;
	}

	/**
	 * Advertises the shutdownerlet group as a whole.
	 */
	public Enumeration getSupportedOids()
	{
		Vector theSet = new Vector();
		theSet.addElement(Group.kOid);
		return theSet.elements();
	}

	/**
	 * Reads the shutdown command, its arguments, the delay and the time to execute.
	 */
	public void init(IPermanentStorage aStorage) throws ComponentFailureException
	{
		try
		{
			// Each value is cast; a stored value of the wrong type throws ClassCastException,
			// which is caught below and fails init.
			theShutdownCommand = (String) aStorage.readData(getComponentID(), kShutdownCommandKey);
			theShutdownArguments = (String) aStorage.readData(getComponentID(), kShutdownArgumentsKey);
			theDelayBeforeExecuting = (Integer) aStorage.readData(getComponentID(), kDelayBeforeExecutingKey);
			theTimeToExecute = (Integer) aStorage.readData(getComponentID(), kTimeToExecuteKey);
		}
		catch (Exception e)
		{
			DEBUG.Log(kComponentName, "Init:  could not read from permanent storage", new StackTraceDebugModel(e));
			throw new ComponentFailureException(kComponentName + " failed to initialize ");
		}
	}

	/**
	 * Shutdown runs the shutdown command after the delay, on a thread of its own, so the
	 * sequencer goes on; its value is not used.
	 */
	public SetResult set(ObjectId anObjectId, Object aValue)
		throws InvalidValueException, InvalidObjectIdException, CommunicationException
	{
		if (!anObjectId.equals(Shutdown.kOid))
		{
			DEBUG.Log(kComponentName, "Set:  bad ID", new ParameterDebugModel(anObjectId));
			throw new InvalidObjectIdException();
		}

		// set returns as soon as the thread is started, so success means only that the shutdown
		// was scheduled; a failure of the command is only logged on that thread.
		new Thread()
		{
			public void run()
			{
				shutdown_operating_system();
			}
		}.start();

		SetResult theResult = new SetResult();
		theResult.setSuccessful(true);
		return theResult;
	}

	private void shutdown_operating_system()
	{
		// Default StringTokenizer delimiters are space, tab, newline, carriage return and form
		// feed, and quotes are not honoured. For example, "-h now" gives {command, "-h", "now"},
		// an array of length 3.
		StringTokenizer theArguments = new StringTokenizer(theShutdownArguments);
		String[] theCommand = new String[theArguments.countTokens() + 1];
		theCommand[0] = theShutdownCommand;
		for (int i = 1; i < theCommand.length; i++)
			theCommand[i] = theArguments.nextToken();

		try
		{
			// Seconds to milliseconds, e.g. a delay of 30 sleeps 30000 ms before the command runs.
			Thread.sleep(theDelayBeforeExecuting.intValue() * kSecondsToMilliSeconds);
			DEBUG.Log(kComponentName, "Shutdown:  running (command, arguments)",
				new ParameterDebugModel(theShutdownCommand, theShutdownArguments));
			// exec with an array runs the program directly, without a shell, and returns once the
			// process is started, without waiting for it.
			Runtime.getRuntime().exec(theCommand);
		}
		catch (Exception e)
		{
			DEBUG.Log(kComponentName, "Shutdown:  could not run the shutdown command", new StackTraceDebugModel(e));
		}
	}

	/**
	 * Lifecycle calls do nothing; only init and set change what this component does.
	 */
	public void resume()
	{
	}

	public void start() throws ComponentFailureException
	{
	}

	public void start(ITemporaryStorage someStoredState) throws ComponentFailureException
	{
		start();
	}

	/**
	 * Does not touch a shutdown thread that is already waiting out its delay.
	 */
	public void stop()
	{
	}

	public void stop(ITemporaryStorage someStoredState)
	{
		stop();
	}

	public void suspend()
	{
	}
}
