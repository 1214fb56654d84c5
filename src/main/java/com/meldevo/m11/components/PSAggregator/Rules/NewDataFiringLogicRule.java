/*
 * Emits a NewPowerSourceData event every time calculate is called, with no condition and without
 * reading the shared state. It only needs the manager injected through
 * setEventAggregatorRuleManager.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.NewPowerSourceData;

public class NewDataFiringLogicRule implements IRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	private static final ObjectId kNewDataOid = NewPowerSourceData.kOid;

	/*-----------------------------------------------------------------
	 * IRule implementation
	 *-----------------------------------------------------------------*/
	public void calculate()
	{
		// The event is built from the id alone, with no active flag or formatter argument, unlike
		// the events the other firing rules dispatch.
		theManager.dispatchEvent(new Event(kNewDataOid));
	}

	public void setAggregatorState(AggregatorState state)
	{
		theState = state;
	}

	public void setEventAggregatorRuleManager(EventAggregatorRuleManager mgr)
	{
		theManager = mgr;
	}

}
