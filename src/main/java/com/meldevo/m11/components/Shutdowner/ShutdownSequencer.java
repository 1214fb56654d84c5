/*
 * Runs a delayed shutdown sequence. Each trigger announces a shutdown-in-progress event and starts
 * a ShutdownTimer thread. Cancelling a trigger disables and drops its timers. A timer that expires
 * uncancelled calls shutdown_now. That method marks final shutdown in the shared ShutdownState,
 * disables the remaining timers, announces the start, shuts down the Shutdowner's dependents,
 * waits, and then emits FinalShutdown. An event consumer must be registered before any trigger
 * arrives, because every path sends events to it.
 */
package com.meldevo.m11.components.Shutdowner;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.VariableBinding;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.components.Shutdowner.Formatters.ShutdownCanceledFormatter;
import com.meldevo.m11.components.Shutdowner.Formatters.ShutdownInProgressFormatter;
import com.meldevo.m11.components.Shutdowner.Formatters.ShutdownStartingFormatter;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownCanceled;
import com.meldevo.m11.ds.events.flexEvents.shutdown.ShutdownStarting;
import com.meldevo.m11.ds.events.internalEvents.shutdown.FinalShutdown;
import com.meldevo.m11.ds.events.internalEvents.shutdown.ShutdownInProgress;
import com.meldevo.m11.ds.services.shutdownGroup.capabilitiesGroup.OSshutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.DelayBeforeExecuting;

import java.util.Enumeration;
import java.util.Vector;

public class ShutdownSequencer
		implements IEventProducer, ITriggerConsumer 
{
	/**
	 * Seconds given to this application to close, and also the shortest wait before FinalShutdown
	 * is sent.
	 */
	private static final int kTimeToShutdownThisApplication = 60;
	/**
	 * Fallback used when the OS delay cannot be read.
	 */
	private static final int kBestGuessShutdownDelay = 3; //seconds

	/**
	 * Timers started and not yet cancelled by trigger id; cancel_all_shutdowns disables them but
	 * leaves them in the list.
	 */
	private Vector						theShutdownTimers 	= null;
	private String						theResourceBundle;
	private ShutdownState				theState 			= null;
	private IEventConsumer				theEventConsumer	= null;
	private Shutdowner				theShutdowner		= null;
	private String				theOsName			= null;

	public ShutdownSequencer(ShutdownState aState, Shutdowner aShutdowner, String anOsName) 
	{   
		theShutdowner 		= aShutdowner;
		theState      		= aState;
		theShutdownTimers 	= new Vector();
		theOsName			= anOsName;
	}

	/**
	 * Only sets each timer's flag; the threads keep sleeping until they expire and find themselves
	 * disabled.
	 */
	public void cancel_all_shutdowns()
	{
		for(Enumeration e = theShutdownTimers.elements(); e.hasMoreElements();)
		{
			ShutdownTimer aShutdownTimer = (ShutdownTimer) e.nextElement();
			aShutdownTimer.cancel_shutdown();
		}
	}

	public void cancel_shutdown(ObjectId aShutdownId)
	{
		if(theState.isFinalShutdown())
			return; // already shutdown - NO going back now!

		boolean remove_performed = false;

		// Iterates over a copy so removeElement can run inside the loop, and every timer whose
		// trigger id matches is cancelled, not just the first.
		for(Enumeration e = ((Vector)theShutdownTimers.clone()).elements(); e.hasMoreElements();)
		{
			ShutdownTimer aShutdownTimer = (ShutdownTimer) e.nextElement();          
			ObjectId aTrigger = aShutdownTimer.getTriggerId();
			if(aShutdownId.equals(aTrigger))
			{
				aShutdownTimer.cancel_shutdown();
				theShutdownTimers.removeElement(aShutdownTimer);
				remove_performed = true;
			}
		}

		// Runs whenever the list ends up empty, even if no timer matched, so both events are sent
		// for an unknown id too.
		if(theShutdownTimers.size() == 0)
		{
			theState.clearShutdownInProgress();      
			Event anEvent = new Event(ShutdownInProgress.kOid,false); 
			theEventConsumer.update(anEvent); 

			ShutdownCanceledFormatter aFormatter = 
				new ShutdownCanceledFormatter(theResourceBundle,theOsName);
			anEvent = new Event(ShutdownCanceled.kOid,aFormatter); 
			theEventConsumer.update(anEvent); 
		}

		return;
	}

	/**
	 * Searches the Shutdowner's DelayBeforeExecuting bindings for the OS shutdown entry. Returns 0
	 * if none matches and the last match if several do. Returns 3 seconds if any lookup, cast or
	 * unboxing throws.
	 */
	private int getDelayBeforeOSWillShutdown()
	{
		int aDelay = 0;

		try {
			Vector aDelays = (Vector) theShutdowner.get(DelayBeforeExecuting.kOid).getValue();
			Enumeration e = aDelays.elements();

			while(e.hasMoreElements())
			{
				VariableBinding aBinding = (VariableBinding) e.nextElement();
				ObjectId aOtherOid    = aBinding.getObjectId();
				if(aOtherOid.equals(OSshutdown.kOid)) // found it
				{
					Integer aDelayInt = (Integer) aBinding.getValue();
					aDelay = aDelayInt.intValue();
				}
			}
		} catch(Exception e) 
		{
			aDelay = kBestGuessShutdownDelay; //in seconds
		}
		return aDelay;
	}

	public void registerEventConsumer(IEventConsumer aConsumer) throws RegistrationException
	{
		theEventConsumer = aConsumer;
	}

	public void setResourceBundleLocation(String aLocation)
	{
		theResourceBundle = aLocation;
		return;
	}

	/**
	 * Synchronized, so when two timers expire together the second waits here, then sees the final
	 * flag and does nothing.
	 */
	public synchronized void shutdown_now()
	{
		if( (theState.isShutdownerEnabled())&&
				(!theState.isFinalShutdown()) )
		{
			// Set first so that a concurrent cancel_shutdown returns early and any later call
			// skips this block.
			theState.setFinalShutdown();
			int aTimeRemaining = getDelayBeforeOSWillShutdown();
			cancel_all_shutdowns();
			ShutdownStartingFormatter aFormatter = new ShutdownStartingFormatter(theResourceBundle,theOsName);
			Event anEvent = new Event(ShutdownStarting.kOid,aFormatter);
			theEventConsumer.update(anEvent);
			theShutdowner.shutdownAllDependents();

			anEvent = new Event(FinalShutdown.kOid);      
			int actualTimeToSleep = 0;

			// Example: an OS delay of 90 s sleeps (90-60)*1000 = 30000 ms; an OS delay of 3 s
			// sleeps the full 60000 ms.
			if(aTimeRemaining > kTimeToShutdownThisApplication)
				actualTimeToSleep = (aTimeRemaining - kTimeToShutdownThisApplication) * 1000; //convert to millisec
			else
				actualTimeToSleep = kTimeToShutdownThisApplication * 1000; //convert from seconds to milliseconds

			// Runs on the expiring timer's thread while it holds this object's lock; an
			// interrupted sleep is logged and FinalShutdown is still sent.
			try {Thread.sleep(actualTimeToSleep);} catch(InterruptedException e) 
			{
				DEBUG.Trace("Shutdown Sequencer:  Interrupted sleep");
				DEBUG.Log("Shutdowner", "Shutdown Sequencer:  Interrupted sleep");
			}

			theEventConsumer.update(anEvent);
		}  
	}

	/**
	 * Announces the delay first, then lists the timer before starting it so cancel_shutdown can
	 * find it.
	 */
	public void start_shutdown(ObjectId aShutdownId, int aDelay)
	{
		ShutdownInProgressFormatter aFormatter = new ShutdownInProgressFormatter(theResourceBundle, theOsName, aDelay);
		Event anEvent = new Event(ShutdownInProgress.kOid,aFormatter); 
		theEventConsumer.update(anEvent); 
		Thread theThread = new ShutdownTimer(aShutdownId, this, aDelay);
		theShutdownTimers.addElement(theThread);
		theThread.start(); /* on call run() */
		theState.setShutdownInProgress();
	}

	public void triggerCanceled(Event e)
	{
		cancel_shutdown(e.getObjectId());
	}

	/**
	 * The delay in seconds goes to the timer unchanged.
	 */
	public void triggerOccurred(Event e, int aDelayInSeconds)
	{   
		start_shutdown(e.getObjectId(), aDelayInSeconds);
	}

	/**
	 * Clears the consumer whichever one is passed in.
	 */
	public void unRegisterEventConsumer(IEventConsumer aConsumer) 
	throws RegistrationException 
	{
		theEventConsumer = null;
	}
}
