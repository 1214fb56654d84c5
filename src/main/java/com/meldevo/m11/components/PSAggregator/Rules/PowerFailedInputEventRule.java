/*
 * Sets one power source's on-battery flag in the shared AggregatorState when an active PowerFailed
 * event arrives from it. The PowerFailed firing rule combines these flags with the comm and
 * hot-standby flags.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;

import java.util.Iterator;
import java.util.Vector;

public class PowerFailedInputEventRule implements IEventRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	/*-----------------------------------------------------------------
	 * IEventRule implementation
	 *-----------------------------------------------------------------*/

	public Iterator getConsumedEvents()
	{
		Vector ret = new Vector();
		ret.add(PowerFailed.kOid);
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
		// Inactive events are ignored, so this rule only ever sets the on-battery flag to true and
		// never clears it.
		if (ev.isActive()) {
			DEBUG.Trace("PowerFailedInputEventRule: got an update from PS " + psIdx);
			theState.setOnBattery(psIdx, true);
		}
	}

}
