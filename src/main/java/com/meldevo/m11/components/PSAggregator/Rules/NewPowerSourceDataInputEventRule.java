/*
 * Turns a NewPowerSourceData event from one power source into a single load figure. update reads
 * that source's three per-phase output load percentages from the data bus and stores the highest
 * in the shared AggregatorState. Unlike the other input rules, it acts whether or not the event is
 * active.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.NewPowerSourceData;
import com.meldevo.m11.ds.powersource.output.OutputLineLoadPctPhase1;
import com.meldevo.m11.ds.powersource.output.OutputLineLoadPctPhase2;
import com.meldevo.m11.ds.powersource.output.OutputLineLoadPctPhase3;

import java.util.Iterator;
import java.util.Vector;

public class NewPowerSourceDataInputEventRule implements IEventRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	/*-----------------------------------------------------------------
	 * IEventRule implementation
	 *-----------------------------------------------------------------*/

	public Iterator getConsumedEvents()
	{
		Vector ret = new Vector();
		ret.add(NewPowerSourceData.kOid);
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
		DEBUG.Trace("NewPowerSourceDataInputEventRule: got an update from PS " + psIdx);
		// A null phase value (failing at intValue) or a non-Integer one (failing at the cast)
		// drops the whole update, and the previous load for this PS stays unchanged.
		try {
			// We care for the worst load of the three phases
			Integer l1 = (Integer) theManager.dataBusGet(psIdx, OutputLineLoadPctPhase1.kOid);
			Integer l2 = (Integer) theManager.dataBusGet(psIdx, OutputLineLoadPctPhase2.kOid);
			Integer l3 = (Integer) theManager.dataBusGet(psIdx, OutputLineLoadPctPhase3.kOid);
			// The result is the maximum of the three phases: for example 40, 75 and 60 give 75.
			// Strict comparisons keep the earlier phase on ties, which gives the same number.
			int worstLoad = l1.intValue();
			if (l2.intValue() > worstLoad) {
				worstLoad = l2.intValue();
			}
			if (l3.intValue() > worstLoad) {
				worstLoad = l3.intValue();
			}
			theState.setLoad(psIdx, worstLoad);
		} catch (Exception ex) {
			// Do nothing
		}
	}

}
