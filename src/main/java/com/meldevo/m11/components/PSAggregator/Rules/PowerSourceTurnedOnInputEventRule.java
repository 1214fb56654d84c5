/*
 * Clears the power-source-off flag for one source in the shared aggregator state when an active
 * PowerSourceTurnedOn event arrives, undoing what the turned-off rule sets. The setters must run
 * before update.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.PowerSourceTurnedOn;

import java.util.Iterator;
import java.util.Vector;

public class PowerSourceTurnedOnInputEventRule implements IEventRule
{

    private EventAggregatorRuleManager    theManager;
    private AggregatorState               theState;

    public PowerSourceTurnedOnInputEventRule()
    {
    }

    /**
     * Builds a new iterator over the single event id this rule handles.
     */
    public Iterator getConsumedEvents() {
        Vector v = new Vector();
        v.add(PowerSourceTurnedOn.kOid);
        return v.iterator();
    }


    public void setAggregatorState(AggregatorState theState) {
        this.theState=theState;
    }
    public void setEventAggregatorRuleManager(EventAggregatorRuleManager theManager) {
        this.theManager=theManager;
    }
    public void update( Event e, int index )
    {
        // Inactive events are ignored, so the flag changes only when the event becomes active.
        if(e.isActive()) {
            DEBUG.Trace("PowerSourceTurnedOnInputEventRule: got an update from PS "+index);
            theState.setPowerSourceOff(index,false);
        }
    }
}
