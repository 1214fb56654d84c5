/*
 * Clears one power source's overload flag in the shared AggregatorState when an active
 * OverloadSolved event arrives from it, so the firing rules stop counting that source as
 * overloaded.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.OverloadSolved;

import java.util.Iterator;
import java.util.Vector;

public class OverloadSolvedInputEventRule implements IEventRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	/*-----------------------------------------------------------------
	 * IEventRule implementation
	 *-----------------------------------------------------------------*/

	public Iterator getConsumedEvents()
	{
		Vector ret = new Vector();
		ret.add(OverloadSolved.kOid);
		return ret.iterator();
	}

	public void setAggregatorState(AggregatorState state)
	{
		theState = state;
	}

	public void setEventAggregatorRuleManager(EventAggregatorRuleManager mgr)
	{
		theManager = mgr;
	}

	public void update(Event ev, int psIdx) 
	{
		// An inactive OverloadSolved is ignored and does not set the flag back to true.
		if (ev.isActive()) {
			DEBUG.Trace("OverloadSolvedInputEventRule: got an update from PS " + psIdx);
			theState.setOverload(psIdx, false);
		}
	}

}
