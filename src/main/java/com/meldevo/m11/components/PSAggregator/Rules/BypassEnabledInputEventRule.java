/*
 * Consumes BypassEnabled events from individual power sources and sets that source's on-bypass
 * flag in the shared AggregatorState. getConsumedEvents lists the one event id accepted, and
 * update receives each event along with the index of the source that raised it. The bypass firing
 * rules act on the updated on-bypass array when they next calculate.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassEnabled;

import java.util.Iterator;
import java.util.Vector;

public class BypassEnabledInputEventRule implements IEventRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;
    
/*
 * @see com.meldevo.m11.components.PSAggregator.IEventRule#getConsumedEvents()
 */
public Iterator getConsumedEvents()
    {
        // A fresh one-element list is built on each call.
        Vector oids = new Vector();
        oids.add(BypassEnabled.kOid);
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

/*
* @see com.meldevo.m11.components.PSAggregator.IEventRule#update(com.meldevo.m11.arch.event.Event, int)
*/
public void update(Event event, int source)
    {
      // Inactive BypassEnabled events change nothing; the flag is cleared by
      // BypassDisabledInputEventRule when an active BypassDisabled event arrives. source goes
      // straight to setOnBypass as the unit index.
      if (event.isActive())
        {
            DEBUG.Trace("BypassEnabledInputEventRule: got an update from PS " + source);
            // latch onBypass to true
            theState.setOnBypass(source, true);
        }
    }
}
