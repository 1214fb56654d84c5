/*
 * Marks one power source as turned off in the shared aggregator state when an active
 * PowerSourceTurnedOff event arrives for it. The state must be injected through the setter before
 * update is called.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.IEventRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.PowerSourceTurnedOff;

import java.util.Iterator;
import java.util.Vector;

public class PowerSourceTurnedOffInputEventRule implements IEventRule
{

    private EventAggregatorRuleManager    theManager;
    private AggregatorState               theState;

    public PowerSourceTurnedOffInputEventRule()
    {
    }


    /**
     * Builds a new iterator over the single event id this rule handles.
     */
    public Iterator getConsumedEvents() {
        Vector v = new Vector();
        v.add(PowerSourceTurnedOff.kOid);
        return v.iterator();
    }


    public void setAggregatorState( AggregatorState theState ) {
        this.theState=theState;
    }

    public void setEventAggregatorRuleManager( EventAggregatorRuleManager theManager ) {
        this.theManager=theManager;
    }

    public void update( Event e, int index )
    {
        // Only active events count; an inactive one leaves the flag as it is, so the source stays
        // off until the turned-on rule clears it.
        if(e.isActive()) {
            DEBUG.Trace("PowerSourceTurnedOffInputEventRule: got an update from PS "+index);
            theState.setPowerSourceOff(index,true);
        }
    }

}
