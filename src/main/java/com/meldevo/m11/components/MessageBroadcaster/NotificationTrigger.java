package com.meldevo.m11.components.MessageBroadcaster;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.ds.services.messageBroadcastGroup.AllRecipients;
import com.meldevo.m11.ds.services.messageBroadcastGroup.Recipient;
import com.meldevo.m11.ds.services.messageBroadcastGroup.RuleObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

/**
 * Notification trigger: the event consumer of the message broadcaster. It holds the recipients by
 * event and the rules, and picks out of the events it is handed the ones they name. An active
 * event starts a Notification for each of its recipients; the event going inactive, or the other
 * event of a rule coming, cancels them.
 */
public class NotificationTrigger implements IEventConsumer
{
	private final static String kComponentName = "Notification Trigger";

	private final static long kMilliSecondsPerSecond = 1000L;

	// The recipients by event: the event's id in string form to a Vector of Recipients. A list
	// is kept only while it holds a recipient, since the pages read an event's key as enabled.
	private Hashtable theRecipients = new Hashtable();

	private Vector theRules = new Vector();

	// The notifications under way by event: the event's id in string form to a Vector of
	// Notifications.
	private Hashtable theNotifications = new Hashtable();

	private MessageBroadcaster theBroadcaster;

	private IEventProducer theEventProducer = null;

	// Made at the first notification, dropped at stop.
	private Timer theTimer = null;

	public NotificationTrigger(MessageBroadcaster aBroadcaster)
	{
		theBroadcaster = aBroadcaster;
	}

	/**
	 * Adds aRecipient to its event's list. One with the same address is replaced and its
	 * notifications cancelled, so the newest delay and interval win.
	 */
	public synchronized void addRecipient(Recipient aRecipient)
	{
		String theEventKey = aRecipient.getEvent().toString();

		delete_recipient(theEventKey, aRecipient.getAddress());

		Vector theList = (Vector)theRecipients.get(theEventKey);
		if(theList == null)
		{
			theList = new Vector();
			theRecipients.put(theEventKey, theList);
		}
		theList.addElement(aRecipient);
	}

	/**
	 * Removes aRecipient from its event's list and cancels its notifications. The address of
	 * AllRecipients removes every recipient of the event: the pages turn an event's notification
	 * off with it.
	 */
	public synchronized void removeRecipient(Recipient aRecipient)
	{
		String theAddress = aRecipient.getAddress();

		delete_recipient(aRecipient.getEvent().toString(),
			theAddress.equals(AllRecipients.kOid.toString()) ? null : theAddress);
	}

	/**
	 * Removes the event's recipients of anAddress, or all of them when anAddress is null, and
	 * cancels their notifications.
	 */
	private void delete_recipient(String anEventKey, String anAddress)
	{
		Vector theList = (Vector)theRecipients.get(anEventKey);

		for(int i = theList == null ? -1 : theList.size() - 1; i >= 0; i--)
		{
			if(anAddress == null || ((Recipient)theList.elementAt(i)).getAddress().equals(anAddress))
				theList.removeElementAt(i);
		}

		if(theList != null && theList.isEmpty())
			theRecipients.remove(anEventKey);

		cancel_notifications(anEventKey, anAddress);
	}

	/**
	 * Adds aRule unless a rule already ties its two events, in either order, so that resetting
	 * to the defaults again adds no second copy.
	 */
	public synchronized void addRule(RuleObject aRule)
	{
		if(get_tied_events(aRule.getFirstEvent()).contains(aRule.getSecondEvent()) == false)
			theRules.addElement(aRule);
	}

	/**
	 * A rule ties two opposite states, such as a failure and its recovery, and the defaults give
	 * them in either order (PowerRestored before PowerFailed, but InternalTemperatureExceeded
	 * before InternalTemperatureInRange). So either event of a rule ends the other.
	 *
	 * @return the events that a rule ties to anEvent
	 */
	private Vector get_tied_events(ObjectId anEvent)
	{
		Vector theEvents = new Vector();

		for(Enumeration theEnumerator = theRules.elements(); theEnumerator.hasMoreElements();)
		{
			RuleObject theRule = (RuleObject)theEnumerator.nextElement();

			if(theRule.getFirstEvent().equals(anEvent))
				theEvents.addElement(theRule.getSecondEvent());
			else if(theRule.getSecondEvent().equals(anEvent))
				theEvents.addElement(theRule.getFirstEvent());
		}

		return theEvents;
	}

	/**
	 * Cancels the event's notifications under way for anAddress, or all of them when anAddress
	 * is null.
	 */
	private void cancel_notifications(String anEventKey, String anAddress)
	{
		Vector theRunning = (Vector)theNotifications.get(anEventKey);

		for(int i = theRunning == null ? -1 : theRunning.size() - 1; i >= 0; i--)
		{
			Notification theNotification = (Notification)theRunning.elementAt(i);

			if(anAddress == null || theNotification.getRecipient().getAddress().equals(anAddress))
			{
				theNotification.cancel();
				theRunning.removeElementAt(i);
			}
		}
	}

	/**
	 * Starts the notifications of aRecipient for anEvent, unless some are under way: an event
	 * sent again while it is active keeps the time it began, and a recipient notified once (an
	 * interval of 0) is not notified again until the event has ended.
	 */
	private void start_notification(Event anEvent, Recipient aRecipient)
	{
		String theEventKey = anEvent.getObjectId().toString();
		Vector theRunning = (Vector)theNotifications.get(theEventKey);
		boolean isRunning = false;

		if(theRunning == null)
		{
			theRunning = new Vector();
			theNotifications.put(theEventKey, theRunning);
		}

		for(Enumeration theEnumerator = theRunning.elements(); theEnumerator.hasMoreElements();)
		{
			if(((Notification)theEnumerator.nextElement()).getRecipient().getAddress().equals(aRecipient.getAddress()))
				isRunning = true;
		}

		if(isRunning == false)
		{
			Notification theNotification = new Notification(theBroadcaster, aRecipient, get_message(anEvent));
			long theDelay = Math.max(0, aRecipient.getInitialDelay()) * kMilliSecondsPerSecond;

			if(theTimer == null)
				theTimer = new Timer(kComponentName, true);

			if(aRecipient.getPeriodicInterval() > 0)
				theTimer.schedule(theNotification, theDelay, aRecipient.getPeriodicInterval() * kMilliSecondsPerSecond);
			else
				theTimer.schedule(theNotification, theDelay);

			theRunning.addElement(theNotification);
		}
	}

	/**
	 * @return the event's text from its formatter, or the event's id when it has none
	 */
	private static String get_message(Event anEvent)
	{
		try
		{
			return anEvent.getFormatter().format(anEvent);
		}
		catch(Exception theException)
		{
			DEBUG.Log(kComponentName, "get_message: no text for the event",
				new ParameterDebugModel(anEvent.getObjectId(), theException));
			return anEvent.getObjectId().toString();
		}
	}

	public synchronized Enumeration getConsumedEvents()
	{
		Vector theEventOids = new Vector();

		for(Enumeration theEnumerator = theRecipients.keys(); theEnumerator.hasMoreElements();)
			theEventOids.addElement(new ObjectId((String)theEnumerator.nextElement()));

		for(Enumeration theEnumerator = theRules.elements(); theEnumerator.hasMoreElements();)
		{
			RuleObject theRule = (RuleObject)theEnumerator.nextElement();
			theEventOids.addElement(theRule.getFirstEvent());
			theEventOids.addElement(theRule.getSecondEvent());
		}

		return theEventOids.elements();
	}

	/**
	 * Returns the live table, not a copy.
	 */
	public Hashtable getRecipients()
	{
		return theRecipients;
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector getRules()
	{
		return theRules;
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
	 * Cancels every notification and unregisters from the event producer; a failure to
	 * unregister is only logged.
	 */
	public synchronized void stop()
	{
		if(theTimer != null)
		{
			theTimer.cancel();
			theTimer = null;
		}

		theNotifications.clear();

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

	/**
	 * An active event starts its recipients' notifications and cancels those of the events a
	 * rule ties to it; an inactive one cancels its own. Events of no recipient or rule change
	 * nothing.
	 */
	public synchronized void update(Event anEvent)
	{
		String theEventKey = anEvent.getObjectId().toString();

		if(anEvent.isActive() == false)
		{
			cancel_notifications(theEventKey, null);
		}
		else
		{
			for(Enumeration theEnumerator = get_tied_events(anEvent.getObjectId()).elements(); theEnumerator.hasMoreElements();)
				cancel_notifications(theEnumerator.nextElement().toString(), null);

			Vector theList = (Vector)theRecipients.get(theEventKey);

			for(int i = 0; theList != null && i < theList.size(); i++)
				start_notification(anEvent, (Recipient)theList.elementAt(i));
		}
	}
}
