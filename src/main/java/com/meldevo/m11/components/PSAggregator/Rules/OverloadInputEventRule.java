/*
 * Copies an active Overload event from one power source into that source's overload flag in the
 * shared AggregatorState, where the overload firing rules combine it with the comm flags.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.Overload;

import java.util.Iterator;
import java.util.Vector;

public class OverloadInputEventRule implements IEventRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	/*-----------------------------------------------------------------
	 * IEventRule implementation
	 *-----------------------------------------------------------------*/

	public Iterator getConsumedEvents()
	{
		Vector ret = new Vector();
		ret.add(Overload.kOid);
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
		// Inactive events are ignored. The flag goes back to false only through the OverloadSolved
		// input rule, not by clearing Overload.
		if (ev.isActive()) {
			DEBUG.Trace("OverloadInputEventRule: got an update from PS " + psIdx);
			theState.setOverload(psIdx, true);
		}
	}

}
