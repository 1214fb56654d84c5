package com.meldevo.m11.components.EventLogger;

import com.meldevo.m11.arch.event.Event;

/**
 * 
 * Interface to be used for consumers of the Trigger class
 *
 */
public interface ITriggerConsumer
{
	/**
	 * 
	 * Should log a trigger
	 * 
	 * @param theEvent
	 * @param theDelayTime
	 */
	public void triggerOccurred(Event theEvent, int theDelayTime);
	
	/**
	 * 
	 * Should log the end of the delay time.
	 * 
	 * @param theEvent
	 */
	public void triggerCanceled(Event theEvent);
}
