/*
 * Records that monitoring has started for one power source at a time. When an active
 * MonitoringStarted event arrives, update sets that source's flag in the shared AggregatorState
 * and stores the event's formatted text there. Both setters must run before update, or update
 * fails on a null field.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.MonitoringStarted;

import java.util.Iterator;
import java.util.Vector;

public class MonitoringStartedInputEventRule implements IEventRule {

	private AggregatorState theState;
	private EventAggregatorRuleManager theManager;

	/*-----------------------------------------------------------------
	 * IEventRule implementation
	 *-----------------------------------------------------------------*/

	public Iterator getConsumedEvents()
	{
		// Lists the single event id this rule consumes, returned as an iterator over a new Vector.
		Vector ret = new Vector();
		ret.add(MonitoringStarted.kOid);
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
		// Inactive events are ignored, so this rule only ever sets the monitoring flag to true.
		if (ev.isActive()) {
			DEBUG.Trace("MonitoringStartedInputEventRule: got an update from PS " + psIdx);
			theState.setMonitoringStarted(psIdx, true);
			// Try to format the event data and keep it in the state
			try {
				// The text is one value, not kept per PS, so each later active event overwrites
				// it. A formatter failure is swallowed after the flag has already been set.
				theState.setMonitoringStartedText(ev.getFormatter().format(ev));
			} catch (Exception ex) {
				// Do nothing
			}
		}
	}

}
