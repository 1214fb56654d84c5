/*
 * Consumes BatteryDischarged events from individual power sources and sets that source's
 * discharged flag in the shared AggregatorState, where the battery firing rules read it when they
 * calculate. getConsumedEvents lists the one event id handled, and update receives each event with
 * the index of the source that raised it.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryDischarged;

import java.util.Iterator;
import java.util.Vector;

public class BatteryDischargedInputEventRule implements IEventRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;

public Iterator getConsumedEvents()
    {
        // Rebuilt on each call; it holds only the BatteryDischarged id.
        Vector oids = new Vector();
        oids.add(BatteryDischarged.kOid);
        return oids.iterator();
    }

    /* (non-Javadoc)
     * @see com.meldevo.m11.components.PSAggregator.IRule#setAggregatorState(com.meldevo.m11.components.PSAggregator.AggregatorState)
     */
    public void setAggregatorState(AggregatorState state)
    {
        theState = state;
    }

    /* (non-Javadoc)
     * @see com.meldevo.m11.components.PSAggregator.IRule#setEventAggregatorRuleManager(com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager)
     */
    public void setEventAggregatorRuleManager(EventAggregatorRuleManager ruleManager)
    {
        theManager = ruleManager;
    }

public void update(Event event, int source)
    {
        // Inactive events are ignored, so the flag is cleared by
        // BatteryChargeInRangeInputEventRule on an active charge-in-range event, not by this event
        // going inactive.
        if (event.isActive())
        {
            DEBUG.Trace("BatteryDischargedInputEventRule: got an update from PS " + source);
            // latch Discharged to true
            theState.setDischarged(source, true);
        }
        
    }

}
