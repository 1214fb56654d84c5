/*
 * Holds the list of event bindings to log, each pairing an event ID with an Integer delay, and
 * turns events from an external producer into calls on an ITriggerConsumer. getConsumedEvents
 * lists the bound event IDs, and while a producer is set, adding or removing a binding unregisters
 * and re-registers this consumer around the change. update sends an active listed event to
 * triggerOccurred with its delay and an inactive listed event to triggerCanceled, ignoring
 * unlisted IDs. The consumer must be set before the producer delivers a listed event.
 */
package com.meldevo.m11.components.EventLogger;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * Logging Trigger.
 * 
 * Uses an external Event Producer
 * to notify when the source event has occurred
 *
 */
public class Trigger implements IEventConsumer
{
	private final static String kComponentName = "Trigger Class";

	/**
	 * Each add through addTrigger leaves at most one binding per event ID; getTriggers hands this
	 * vector itself to callers.
	 */
	private Vector theTriggers = null;
	private IEventProducer theEventProducer = null;
	
	private ITriggerConsumer theTriggerConsumer;
	
	public Trigger()
	{
		theTriggers = new Vector();
	}

	/**
	 * A binding with the same event ID is removed first, so adding replaces rather than
	 * duplicates. If unregistering throws, the error is only logged and the old binding has
	 * already been removed.
	 */
	public void addTrigger(VariableBinding aTriggerBinding)
	{
		try
		{
			delete_trigger(aTriggerBinding);
			
			if(theEventProducer != null)
			{
				theEventProducer.unRegisterEventConsumer(this);
				theTriggers.addElement(aTriggerBinding);
				theEventProducer.registerEventConsumer(this);
			}
			else
			{
				theTriggers.addElement(aTriggerBinding);
			}
		}
		catch(RegistrationException theException)
		{
			new ParameterDebugModel(aTriggerBinding);
			DEBUG.Log(kComponentName, "addTrigger (aVarBind), model");
		}	
	}

	/**
	 * Removes every binding with the given event ID by restarting the scan after each removal;
	 * isFound stays false, so the loop ends only when the index passes the current size. Example:
	 * for IDs [A, B, A] and A, the match at 0 leaves [B, A] and resets i to 0, B is kept, the
	 * match at 1 leaves [B], and the loop ends.
	 */
	private void delete_trigger(VariableBinding aTriggerBinding)
	{
		int theSize = theTriggers.size();
		boolean isFound = false;
		
		for(int i = 0; (i <= theSize-1) && (isFound == false); i++)
		{
			VariableBinding theTest = 
				(VariableBinding) theTriggers.elementAt(i);
			if(aTriggerBinding.getObjectId().equals(theTest.getObjectId()) == true)
			{
				//Restart the scan after removing a match
				theTriggers.removeElementAt(i);
				i = -1;
				theSize = theTriggers.size();
			}
		}
	}

	/**
	 * Builds a new vector of event IDs in list order, one per binding.
	 */
	public Enumeration getConsumedEvents()
	{
		Vector theEventOids = new Vector();

		for(Enumeration theEnumerator = theTriggers.elements();
			theEnumerator.hasMoreElements();)
		{
			VariableBinding theBinding = 
				(VariableBinding) theEnumerator.nextElement();
			theEventOids.addElement(theBinding.getObjectId());
		}

		return theEventOids.elements();
	}

	public Vector getTriggers()
	{
		return theTriggers;
	}

	/**
	 * Returns the delay of the first binding with this ID, whose value must be an Integer; when
	 * none matches it throws, which update catches and logs.
	 */
	private int get_trigger_delay_time(ObjectId anEventID)
		throws InvalidObjectIdException
	{
		int theDelayTime = 0;
		Enumeration theEnumerator = theTriggers.elements();
		boolean isFoundTrigger = false;

		while(theEnumerator.hasMoreElements() && (isFoundTrigger == false))
		{
			VariableBinding theBinding = 
				(VariableBinding)theEnumerator.nextElement();
			if(theBinding.getObjectId().equals(anEventID) == true)
			{
				theDelayTime = ((Integer)theBinding.getValue()).intValue();
				isFoundTrigger = true;
			}
		}
		
		if(isFoundTrigger == false)
		{
			new ParameterDebugModel(anEventID);
			DEBUG.Log(kComponentName, 
				"get_trigger_delay_time (anObjectId), model");
			throw new InvalidObjectIdException();
		}
		
		return theDelayTime;
	}
	
	/**
	 * 
	 * Returns true if this object consumes the event and the event
	 * is no longer active.  Otherwise, returns false.
	 * 
	 * @param anEvent
	 * @return true for a consumed, inactive event
	 */
	private boolean isCancelEvent(Event anEvent)
	{
		boolean theReturn = false;
		
		if(anEvent.isActive() == false)
		{
			Enumeration theEventEnumerator = theTriggers.elements();
			
			ObjectId theEventOid = anEvent.getObjectId();

			while(theEventEnumerator.hasMoreElements())
			{
				VariableBinding theSourceEvent = (VariableBinding)theEventEnumerator.nextElement();

				if(theEventOid.equals(theSourceEvent.getObjectId()) == true)
					theReturn = true;
			}
		}

		return theReturn;
	}
	
	/**
	 * 
	 * Returns true if this object consumes the event and the event
	 * is active.  Otherwise, returns false.
	 * 
	 * @param anEvent
	 * @return true for a consumed, active event
	 */
	private boolean isTriggerEvent(Event anEvent)
	{
		boolean theReturn = false;
		
		if(anEvent.isActive() == true)
		{
			Enumeration theEventEnumerator = theTriggers.elements();
			
			ObjectId theEventOid = anEvent.getObjectId();

			while(theEventEnumerator.hasMoreElements())
			{
				VariableBinding theSourceEvent = (VariableBinding)theEventEnumerator.nextElement();

				if(theEventOid.equals(theSourceEvent.getObjectId()) == true)
					theReturn = true;
			}
		}

		return theReturn;
	}

	/**
	 * The producer is stored before registering, so it stays set even if registration throws;
	 * later add, remove and stop calls use it.
	 */
	public void registerEventProducer(IEventProducer anEventProducer)
		throws RegistrationException
	{
		theEventProducer = anEventProducer;
		
		theEventProducer.registerEventConsumer(this);
	}

	public void removeTrigger(VariableBinding aTriggerBinding)
	{
		try
		{
			theEventProducer.unRegisterEventConsumer(this);
			
			delete_trigger(aTriggerBinding);
			
			theEventProducer.registerEventConsumer(this);
		}
		catch(RegistrationException theException)
		{
			new ParameterDebugModel(aTriggerBinding);
			DEBUG.Log(kComponentName, "removeTrigger (aVarBind), model");
		}
		catch(NullPointerException ne)  // no event producer registered
		{
			DEBUG.Log(kComponentName,"Event Producer not found");
		}
	}

	public void setTriggerConsumer(ITriggerConsumer aConsumer)
	{
		theTriggerConsumer = aConsumer;
	}

	/**
	 * Only unregisters; the bindings and the producer reference stay, so a Trigger kept across a
	 * restart still holds its list. A missing producer lands in the catch and is only logged.
	 */
	public void stop()
	{
		//Unregister with the event producer.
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
	 * Unregisters from the stored producer, not from the argument, and keeps the reference.
	 */
	public void unRegisterEventProducer(IEventProducer anEventProducer)
		throws RegistrationException
	{
		if(theEventProducer != null)
			theEventProducer.unRegisterEventConsumer(this);
		else throw new RegistrationException("Event Producer not found");
	}

	/**
	 * The cancel check runs first, so an inactive event never reaches the trigger path, and both
	 * checks match on event ID only. Example: an active event whose ID is bound with delay 5
	 * reaches triggerOccurred(event, 5).
	 */
	public void update(Event anEvent)
	{
		if(isCancelEvent(anEvent) == true)
		{
			//Send an unTrigger event to the trigger consumer
			theTriggerConsumer.triggerCanceled(anEvent);
		}
		else
		{
			if(isTriggerEvent(anEvent) == true)
			{
				int theDelayTime = 0;
				ObjectId theTriggerID = null;
			
				try
				{
					theTriggerID = anEvent.getObjectId();
					theDelayTime = get_trigger_delay_time(theTriggerID);
	
					DEBUG.Trace("****************************************");
			
					DEBUG.Trace("Received Trigger event ");
					DEBUG.Trace(theTriggerID.toString());
					DEBUG.Trace("****************************************");
				
					//Send a Trigger event to the trigger consumer
					theTriggerConsumer.triggerOccurred(anEvent,theDelayTime);
				}
				catch(InvalidObjectIdException theException)
				{
					DEBUG.Log(kComponentName, 
						"update: bad trigger (object_id,delay_time)",
						new ParameterDebugModel(
							theTriggerID,new Integer(theDelayTime)));
				}
			}
		}
	}
}
