package com.meldevo.m11.components.MessageBroadcaster;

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
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AddRule;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Group;
import com.meldevo.m11.ds.services.messageBroadcastGroup.ListOfNotificationRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RegisterRecipientForNotification;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RuleObject;
import com.meldevo.m11.ds.services.messageBroadcastGroup.UnRegisterRecipientForNotification;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Message broadcast component: notifies users of the events they are registered for, after the
 * recipient's delay and again every interval while the event stays active. The broadcast is the
 * operating system's: the command in the setting BroadcastCommand gets the message and, for one
 * user, the user's name. Recipients and rules are kept in permanent storage. State 1 is
 * initializing, 2 is running and 3 is suspended; get and set act only in state 2.
 */
public class MessageBroadcaster implements IComponent, IM11Component, IDataSource
{
	private final static String kComponentName = "Message Broadcaster";
	private final static String kComponentID = "MessageBroadcaster";
	private final static String kComponentVersion = "1.0.0";

	private final static String kRecipientsIdentifier = "Recipients";
	private final static String kRulesIdentifier = "Rules";
	private final static String kBroadcastCommand = "BroadcastCommand";

	private NotificationTrigger theTriggers = null;

	private M11ComponentSynchronizer theState = null;

	private IPermanentStorage thePermanentStorage;

	private String theBroadcastCommand = null;

	public MessageBroadcaster()
	{
		//State 1: initializing
		theState = new M11ComponentSynchronizer(1);
	}

	/**
	 * Sends aMessage to anAddress through the broadcast command: the message alone for all the
	 * recipients, the message and the address for one user. Waits for the command to end; a
	 * failure is only logged.
	 */
	void broadcast(String aMessage, String anAddress)
	{
		String[] theCommand = anAddress.equals(AllRecipients.kOid.toString())
			? new String[] {theBroadcastCommand, aMessage}
			: new String[] {theBroadcastCommand, aMessage, anAddress};

		try
		{
			// Its errors go to the agent's error stream, next to this component's log.
			Process theProcess = new ProcessBuilder(theCommand)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			int theExitValue = theProcess.waitFor();

			DEBUG.Trace(kComponentName + ": sent to " + anAddress + " (exit " + theExitValue + "): " + aMessage);
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "broadcast: cannot run the broadcast command "
				+ theBroadcastCommand, new StackTraceDebugModel(theException));
		}
	}

	public GetResult get(ObjectId objectID) throws InvalidObjectIdException,
		CommunicationException
	{
		GetResult theReturn = new GetResult();

		//State 2: running
		if(theState.getState() == 2 && objectID.equals(ListOfNotificationRecipients.kOid))
			theReturn.setValue(theTriggers.getRecipients());
		else
			theReturn.setError();

		return theReturn;
	}

	public GetResult get(ObjectId objectID, int property)
		throws InvalidObjectIdException, CommunicationException
	{
		GetResult theReturn = new GetResult();

		if(theState.getState() == 2)
		{
			switch(property)
			{
				case 0: //value
					theReturn = get(objectID);
					break;

				case 1: //availability
					theReturn.setValue(new Availability(true));
					break;

				case 2: //flags
				case 3: //description
					theReturn.setError();
					break;

				default:
				{
					DEBUG.Log(kComponentName,
						"Get:  bad ID or type",
						new ParameterDebugModel(objectID, Integer.valueOf(property)));
					throw new InvalidObjectIdException();
				}
			}
		}
		else
		{
			DEBUG.Log(kComponentName, "Get:  message broadcaster not running");
			theReturn.setError();
		}

		return theReturn;
	}

	public GetResult get(ObjectId objectID, Object anObject)
		throws InvalidObjectIdException, CommunicationException,
		InvalidValueException
	{
		throw new InvalidObjectIdException(
			"This component does not support this method.");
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

	public Object getInstanceOf(ObjectId anInterfaceID)
		throws InvalidObjectIdException
	{
		if(anInterfaceID.equals(M11Component.kOid) == false)
		{
			DEBUG.Log(kComponentName,
				"Invalid Instance",
				new ParameterDebugModel(anInterfaceID));
			throw new InvalidObjectIdException();
		}

		return this;
	}

	public Object getInterface(ObjectId anInterfaceID)
		throws InvalidObjectIdException
	{
		Object theReturn = null;

		if(anInterfaceID.equals(DataSource.kOid) == true)
		{
			theReturn = this;
		}
		else if(anInterfaceID.equals(EventConsumer.kOid) == true)
		{
			// Events are consumed by the trigger, which filters the ones it holds.
			theReturn = theTriggers;
		}
		else
		{
			DEBUG.Log(kComponentName,
				"getInterface: bad interface ID (anInterfaceID)",
				new ParameterDebugModel(anInterfaceID));
			throw new InvalidObjectIdException(
				"Interface Not Supported");
		}

		return theReturn;
	}

	public Enumeration getSupportedOids()
	{
		Vector theVector = new Vector();

		theVector.addElement(Group.kOid);

		return theVector.elements();
	}

	/**
	 * Reads the broadcast command and puts back the saved recipients and rules. Each read that
	 * fails is only logged: at the first start no recipients or rules are saved yet.
	 */
	public void init(IPermanentStorage aStorage) throws ComponentFailureException
	{
		thePermanentStorage = aStorage;

		theTriggers = new NotificationTrigger(this);

		try
		{
			theBroadcastCommand = (String) thePermanentStorage.readData(getComponentID(), kBroadcastCommand);
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "Init:  no broadcast command in permanent storage");
		}

		try
		{
			Hashtable theSavedRecipients = (Hashtable) thePermanentStorage.readData(getComponentID(), kRecipientsIdentifier);

			for(Enumeration theLists = theSavedRecipients.elements(); theLists.hasMoreElements();)
			{
				for(Enumeration theEnumerator = ((Vector)theLists.nextElement()).elements(); theEnumerator.hasMoreElements();)
					theTriggers.addRecipient((Recipient)theEnumerator.nextElement());
			}
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "Init:  no recipients in permanent storage");
		}

		try
		{
			Vector theSavedRules = (Vector) thePermanentStorage.readData(getComponentID(), kRulesIdentifier);

			for(Enumeration theEnumerator = theSavedRules.elements(); theEnumerator.hasMoreElements();)
				theTriggers.addRule((RuleObject)theEnumerator.nextElement());
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "Init:  no rules in permanent storage");
		}
	}

	public void resume()
	{
		theState.setState(2);
	}

	/**
	 * Registers or unregisters a Recipient, or adds a RuleObject, and writes the changed list to
	 * permanent storage. The result tells whether that write succeeded.
	 */
	public SetResult set(ObjectId objectID, Object value)
		throws InvalidValueException, InvalidObjectIdException,
		CommunicationException
	{
		SetResult theReturn = new SetResult();

		if(theState.getState() != 2)
		{
			DEBUG.Log(kComponentName, "Set:  message broadcaster not running");
			theReturn.setSuccessful(false);
		}
		else if(objectID.equals(RegisterRecipientForNotification.kOid))
		{
			// The lists are kept by address, so a recipient needs one.
			if(((Recipient)value).getAddress() == null)
				throw new InvalidValueException("Recipient without an address");

			theTriggers.addRecipient((Recipient)value);
			save(kRecipientsIdentifier, theTriggers.getRecipients(), theReturn);
		}
		else if(objectID.equals(UnRegisterRecipientForNotification.kOid))
		{
			theTriggers.removeRecipient((Recipient)value);
			save(kRecipientsIdentifier, theTriggers.getRecipients(), theReturn);
		}
		else if(objectID.equals(AddRule.kOid))
		{
			theTriggers.addRule((RuleObject)value);
			save(kRulesIdentifier, theTriggers.getRules(), theReturn);
		}
		else
		{
			theReturn.setSuccessful(false);
		}

		return theReturn;
	}

	private void save(String aKey, Object aValue, SetResult aResult)
	{
		try
		{
			thePermanentStorage.writeData(getComponentID(), aKey, aValue);
			aResult.setSuccessful(true);
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName,
				"Set:  could not write to permanent storage",
				new ParameterDebugModel(aKey, aValue));
			aResult.setSuccessful(false);
		}
	}

	public void start() throws ComponentFailureException
	{
		theState.setState(2);
	}

	/**
	 * All that is kept lives in permanent storage, so nothing is handed over.
	 */
	public void start(ITemporaryStorage aStorage) throws ComponentFailureException
	{
		start();
	}

	public void stop()
	{
		// State drops to initializing first, so get and set refuse requests during teardown.
		theState.setState(1);

		theTriggers.stop();
	}

	public void stop(ITemporaryStorage aStorage)
	{
		stop();
	}

	/**
	 * Suspended is not state 2, so get and set return errors until resume().
	 */
	public void suspend()
	{
		//State 3: suspended
		theState.setState(3);
	}
}
