/*
 * Receives trigger notifications: a cancellation, or a firing with a delay in seconds.
 */
package com.meldevo.m11.components.Shutdowner;

import com.meldevo.m11.arch.event.Event;

public interface ITriggerConsumer 
{
	public void triggerCanceled(Event e);
	public void triggerOccurred(Event e, int aDelayInSeconds);
}
