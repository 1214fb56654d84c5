package com.meldevo.m11.components.CommandExecuter;

import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.services.commandExecution.CommandFile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Command file trigger. Holds the registered command files by event, as a Hashtable of the event's
 * ObjectId string to a Vector of CommandFile. An active event with command files starts a
 * CommandTimer for each, unless timers are still pending for it; an inactive event of the same
 * ObjectId cancels them. All other events are ignored.
 */
public class Trigger implements IEventConsumer
{
	private final static String kComponentName = "Command Trigger";

	private Hashtable theCommandFiles = null;

	// ObjectId string of the event to the Vector of its CommandTimers
	private Hashtable theTimers = new Hashtable();

	private IEventProducer theEventProducer = null;

	public Trigger(Hashtable aCommandFiles)
	{
		theCommandFiles = aCommandFiles;
	}

	/**
	 * Registers aCommandFile as the command file of its event, in place of any earlier one, so
	 * each event has at most one.
	 */
	public synchronized void addCommandFile(CommandFile aCommandFile)
	{
		Vector theFiles = new Vector();

		theFiles.addElement(aCommandFile);
		theCommandFiles.put(aCommandFile.getEventToExecuteOn().toString(), theFiles);
	}

	/**
	 * Unregisters the command files of aCommandFile's event and cancels their pending runs; the
	 * path is not compared.
	 */
	public synchronized void removeCommandFile(CommandFile aCommandFile)
	{
		String theKey = aCommandFile.getEventToExecuteOn().toString();

		theCommandFiles.remove(theKey);
		cancel_timers(theKey);
	}

	private void cancel_timers(String aKey)
	{
		Vector theEventTimers = (Vector)theTimers.remove(aKey);

		for(int i = 0; theEventTimers != null && i < theEventTimers.size(); i++)
			((CommandTimer)theEventTimers.elementAt(i)).cancel();
	}

	private boolean is_pending(String aKey)
	{
		Vector theEventTimers = (Vector)theTimers.get(aKey);

		for(int i = 0; theEventTimers != null && i < theEventTimers.size(); i++)
			if(((CommandTimer)theEventTimers.elementAt(i)).isAlive())
				return true;

		return false;
	}

	public synchronized Enumeration getConsumedEvents()
	{
		Vector theEventOids = new Vector();

		for(Enumeration e = theCommandFiles.elements(); e.hasMoreElements();)
		{
			Vector theFiles = (Vector)e.nextElement();
			theEventOids.addElement(((CommandFile)theFiles.firstElement()).getEventToExecuteOn());
		}

		return theEventOids.elements();
	}

	/**
	 * Returns the live table, not a copy.
	 */
	public Hashtable getCommandFiles()
	{
		return theCommandFiles;
	}

	public void registerEventProducer(IEventProducer anEventProducer)
		throws RegistrationException
	{
		theEventProducer = anEventProducer;

		theEventProducer.registerEventConsumer(this);
	}

	public void unRegisterEventProducer(IEventProducer anEventProducer)
		throws RegistrationException
	{
		if(theEventProducer != null)
			theEventProducer.unRegisterEventConsumer(this);
		else throw new RegistrationException("Event Producer not found");
	}

	/**
	 * Cancels every pending run and unregisters from the event producer.
	 */
	public synchronized void stop()
	{
		for(Enumeration e = new Vector(theTimers.keySet()).elements(); e.hasMoreElements();)
			cancel_timers((String)e.nextElement());

		try
		{
			theEventProducer.unRegisterEventConsumer(this);
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName,
				"stop could not unregister with event producer");
		}
	}

	public synchronized void update(Event anEvent)
	{
		String theKey = anEvent.getObjectId().toString();
		Vector theFiles = (Vector)theCommandFiles.get(theKey);

		if(theFiles == null)
			return;

		if(anEvent.isActive() == false)
		{
			cancel_timers(theKey);
		}
		else if(is_pending(theKey) == false)
		{
			DEBUG.Trace("Command files triggered by " + theKey);

			Vector theEventTimers = new Vector();

			for(Enumeration e = theFiles.elements(); e.hasMoreElements();)
			{
				CommandTimer theTimer = new CommandTimer((CommandFile)e.nextElement());
				theTimer.start();
				theEventTimers.addElement(theTimer);
			}
			theTimers.put(theKey, theEventTimers);
		}
	}
}
