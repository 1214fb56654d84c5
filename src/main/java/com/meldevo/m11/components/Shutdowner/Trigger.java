package com.meldevo.m11.components.Shutdowner;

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
 * This class watches for Events and affects its consumer
 * based on the trigger which took place.
 */
public class Trigger implements IEventConsumer
{
	/**
	 * Keeps bindings of event ObjectId to an Integer delay. Active events that match are passed on
	 * as triggerOccurred with that delay; inactive ones are passed on as triggerCanceled.
	 */
	private static final String kComponentName="Trigger Class";
	//
	//	VariableBinding(EventObjectId,Integer(delay))
	private Vector theTriggers=null;
	//
	//
	private IEventProducer theEventProducer=null;
	//	This class uses this consumer
	//	to announce when an object's trigger has
	//	occurred or been canceled.
	private ITriggerConsumer theTriggerConsumer;
	/**
	 * Constructor
	 * @param aConsumer
	 */
	public Trigger(ITriggerConsumer aConsumer)
	{
		super();
		//
		//	Store value
		theTriggerConsumer=aConsumer;
		//
		//	Create vectors
		theTriggers =new Vector();
		
	}
	/**
	 * Adds aTrigger and the delay time for this aTrigger.
	 * If this aTrigger already exists, set it's delay time
	 * to the new value.
	 * It is up to the caller to ensure that the value object
	 * is an integer.
	 * @param aTrigger
	 */
	public void addTrigger(VariableBinding aTrigger)
	{
		try
		{
			// Removing first keeps at most one binding per ObjectId, so adding again replaces the
			// delay.
			delete_trigger(aTrigger);
			if (theEventProducer!=null)
			{
				// Registration is redone after the add, so a producer that reads getConsumedEvents
				// on registration sees the new list.
				theEventProducer.unRegisterEventConsumer(this);
				// The value must be an Integer; any other type causes a ClassCastException in
				// update, which is not caught there.
				theTriggers.addElement(aTrigger);
				theEventProducer.registerEventConsumer(this);
			}
			else
			{
				theTriggers.addElement(aTrigger);
			}
		}
		catch(RegistrationException ignore)
		{
			ParameterDebugModel params=new ParameterDebugModel(aTrigger);
			DEBUG.Log(kComponentName,"addTrigger (aVarBind), model");
		}
		}
	/**
	 * Deletes every trigger with the same ObjectId as aTrigger from theTriggers.
	 * @param aTrigger
	 */
	private void delete_trigger(VariableBinding aTrigger)
	{
		
		int i=0;
		VariableBinding to_match=null;
			
		boolean done=false;
		int j=theTriggers.size();
		// Starts over from index 0 after each removal, so every match goes. For example, [A,B,A]
		// without A becomes [B,A] and then [B].
		while(i<=j-1&&done==false)
		{
			to_match=(VariableBinding)theTriggers.elementAt(i);
			if(aTrigger.getObjectId().equals(to_match.getObjectId()))
				{
				//Remove the element, and start loop at 0
				theTriggers.removeElementAt(i);
				// The i++ below brings this back to 0.
				i=-1;
				j=theTriggers.size();
				}
			i++;
		}
		
	}
	/**
	 * Returns the Events who cause this consumer to be notified
	 */
	public Enumeration getConsumedEvents()
	{
		// Builds a fresh list with one ObjectId per stored trigger.
		Vector events=new Vector();
		Enumeration e=theTriggers.elements();
		while (e.hasMoreElements())
		{
			events.addElement(((VariableBinding)e.nextElement()).getObjectId());
		}
		return events.elements();
	}
	/**
	 * Returns theTriggers Vector
	 * @return the triggers
	 */	
	public Vector getTriggers()
	{
		// Returns the live vector, so a caller's changes affect matching at once without
		// re-registration.
		return theTriggers;
	}
	/**
	 * Get the trigger delay time associated with
	 * this EventObjectId
	 * @param anObjectId EventObjectId trigger for which to get
	 * delay time
	 * @return delay time associated with this EventObjectId
	 *	@exception InvalidObjectIdException if anObjectId not found
	 * in list of triggers
	 */
	private int get_trigger_delay_time(ObjectId anObjectId)throws InvalidObjectIdException
	{
		int delay_time=0;
		boolean success=false;
		Enumeration e=theTriggers.elements();
		// Uses the first match; no match throws InvalidObjectIdException.
		while (e.hasMoreElements()&&success==false)
		{
			VariableBinding aTrigger=(VariableBinding)e.nextElement();
			if (aTrigger.getObjectId().equals(anObjectId))
			{
				delay_time = ((Integer)aTrigger.getValue()).intValue();
				success = true;
			}
		}
		if (success==false)
		{
			ParameterDebugModel p =new ParameterDebugModel(anObjectId);
			DEBUG.Log(kComponentName,"get_trigger_delay_time (anObjectId), model");
			throw new InvalidObjectIdException();
		}
		return delay_time;
	}

	/**
	 * Checks if this aTrigger is associated with a cancel event
	 * or false otherwise.
	 * @param aTrigger
	 * @return true iff this event is inactive and matches a trigger
	 */
	private boolean isCancelEvent(Event aTrigger)
	{
		boolean cancel_event=false;
		if(aTrigger.isActive()==false)
		{
			Enumeration e=theTriggers.elements();
			ObjectId anObjectId=aTrigger.getObjectId();
			while (e.hasMoreElements())
			{
				ObjectId key=((VariableBinding)e.nextElement()).getObjectId();
				if (anObjectId.equals(key))
					cancel_event=true;
			}
		}
		return cancel_event;
	}

	/**
	 * Checks if this event is associated with a trigger
	 * event or false otherwise.
	 * @param aTrigger
	 * @return true iff this event is active and it is triggered
	 */
	private boolean isTriggerEvent(Event aTrigger)
	{
		boolean trigger_event=false;
		if(aTrigger.isActive()==true)
		{
			Enumeration e=theTriggers.elements();
			ObjectId anObjectId=aTrigger.getObjectId();
			while (e.hasMoreElements())
			{
				ObjectId key=((VariableBinding)e.nextElement()).getObjectId();
				if (anObjectId.equals(key))
					trigger_event=true;
			}
		}
		return trigger_event;
	}
	/**
	 * Register for this producer
	 * @param aProducer, potential ultimate producer of event
	 */
	public void registerEventProducer(IEventProducer aProducer)throws RegistrationException
	{
			// Replaces any earlier producer without unregistering from it.
			theEventProducer = aProducer;
			theEventProducer.registerEventConsumer(this);
	}
		/**
	 * Removes this aTrigger from theTriggers
	 * 
	 * @param aTrigger
	 */
public void removeTrigger(VariableBinding aTrigger)
	{
		try
		{
		// With no registered producer the trigger is only deleted, as in addTrigger. The log below
		// runs in every case.
		if (theEventProducer!=null)
		{
		theEventProducer.unRegisterEventConsumer(this);
		delete_trigger(aTrigger);
		theEventProducer.registerEventConsumer(this);
		}
		else
		{
		delete_trigger(aTrigger);
		}
		}
		catch(RegistrationException ignore)
		{		
		}
		ParameterDebugModel params=new ParameterDebugModel(aTrigger);
		DEBUG.Log(kComponentName,"removeTrigger (aVarBind), model");




	}
	/**
	 * Unregisters itself from the event producer
	 */
	public void stop()
	{
		try
		{
		//if theEventProducer==null, exception will be captured
			theEventProducer.unRegisterEventConsumer(this);
		}
		catch (Exception e)
		{
			DEBUG.Log(kComponentName,"stop could not unregister with event producer");
		}
	}
	/**
	 * UnRegister for this producer
	 */
	public void unRegisterEventProducer(IEventProducer aProducer)throws RegistrationException
	{
		// Unregisters from the stored producer; aProducer is not used.
		theEventProducer.unRegisterEventConsumer(this);
	}
	/**
	 * Filters relevant Events that occur. An event whose
	 * EventObjectId matches one of those stored in theTriggers
	 * cancels the trigger if inactive, or fires it if active.
	 * <p>All shutdownerlet period elements must be integers</>
	 * @param aTrigger	Triggering event
	 * 
	 */
	public void update(Event aTrigger)
	{
		// Cancel is checked first; isActive decides which branch an event can take, and events
		// matching no trigger are ignored.
		if(isCancelEvent(aTrigger))
		{
		theTriggerConsumer.triggerCanceled(aTrigger);
		}
			else
		{
			if(isTriggerEvent(aTrigger))
			{
			int delay_time=0;
			ObjectId object_id=null;
			try
				{
				object_id=aTrigger.getObjectId();
				delay_time=get_trigger_delay_time(object_id);
				theTriggerConsumer.triggerOccurred(aTrigger,delay_time);
				}
			catch(InvalidObjectIdException iErr)
				{
					ParameterDebugModel params=new ParameterDebugModel(object_id,new Integer(delay_time));
					DEBUG.Log(kComponentName,"update: bad trigger (object_id,delay_time)",params);
				}
			}
		}
	}
}
