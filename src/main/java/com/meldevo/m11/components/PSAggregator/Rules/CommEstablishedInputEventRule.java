/*
 * Consumes CommunicationEstablished events from individual power sources. It marks that source as
 * reported, with both serial and network communication established, in the shared AggregatorState.
 * getConsumedEvents names the single accepted event id, and update receives each event with the
 * index of the source. These three flags are the arrays CommEstablishedFiringLogicRule requires to
 * be all true before it fires.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;

import java.util.Iterator;
import java.util.Vector;

public class CommEstablishedInputEventRule implements IEventRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;
    
/*
 * @see com.meldevo.m11.components.PSAggregator.IEventRule#getConsumedEvents()
 */
public Iterator getConsumedEvents()
    {
        // Rebuilt on every call, holding only the CommunicationEstablished id.
        Vector oids = new Vector();
        oids.add(CommunicationEstablished.kOid);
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
     // Inactive events are ignored, so this rule only ever sets the three flags to true and never
     // clears them.
     if (event.isActive())
        {
            DEBUG.Trace("CommEstablishedInputEventRule: got an update from PS " + source);
            // Marking the source as reported matters to AvailableUnitsStateUpdateRule, where
            // communication failures count against a unit only after it has reported.
            theState.setPowerSourceReported(source, true);
            // latch commState to true
            theState.setCommEstablished(source, true);
            // The net flag is set together with the serial flag from the same event, so one
            // CommunicationEstablished event satisfies both communication tests in the firing
            // rules for that source.
            theState.setNetCommEstablished(source, true);
        }
    }
}
