package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;

import java.util.Iterator;
import java.util.Vector;

/**
 *
 * maintains state on power source on-battery/not on-battery,
 * based on PowerRestored events from power source.
 */
public class PowerRestoredInputEventRule implements IEventRule
{


    private EventAggregatorRuleManager    theManager;
    private AggregatorState               theState;

    public PowerRestoredInputEventRule() {
    }


    /**
     * Builds a new Vector on every call, so each caller gets its own iterator over the single
     * consumed oid.
     */
    public Iterator getConsumedEvents() {
        Vector v = new Vector();
        v.add(PowerRestored.kOid);
        return v.iterator();
    }



    public void setAggregatorState(AggregatorState theState) {
        this.theState=theState;
    }

    public void setEventAggregatorRuleManager(EventAggregatorRuleManager theManager) {
        this.theManager=theManager;
    }

    /**
     * no matter how many events are in the queue, we don't care, we only care about the current state.
     */
    public void update( Event e, int index )
    {
        // Only active events change state; an ended PowerRestored leaves the flags as they are.
        // Low battery is cleared along with on-battery, since a unit back on line no longer runs
        // from its battery. Index selects this power source's slot in the state arrays.
        if(e.isActive()) {
            DEBUG.Trace("PowerRestoredInputEventRule: got an update from PS "+index);
            theState.setOnBattery(index,false);
            theState.setLowBattery(index,false);

        }
    }

}
