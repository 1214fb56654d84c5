package com.meldevo.m11.components.PSAggregator;

import com.meldevo.m11.arch.event.Event;

import java.util.Iterator;

public interface IEventRule
{
	/**
	 * Each id is matched against incoming event ids by equality or prefix, and update runs once
	 * per match.
	 */
	public Iterator getConsumedEvents();

	public void update(Event anEvent, int thePSIndex);
	/**
	 * This method allows the rule manager to set itself
	 */
	public void setEventAggregatorRuleManager(EventAggregatorRuleManager aRuleManager);

	public void setAggregatorState(AggregatorState anAggregatorState);
}
