/*
 * Announces that communication is established with the power sources once all units have reported
 * and both serial and network communication are up. calculate tests the three per-unit arrays with
 * theState.all and checks the last reported comm state. It then clears whichever lost event
 * applies, dispatches CommunicationEstablished active and records kCommEstablished. The recorded
 * value stops later calls from resending the event until setLastReportedCommState records a
 * different value.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationEstablished;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.CommunicationLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.NetCommunicationLost;

public class CommEstablishedFiringLogicRule implements IRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;
    
    private static final ObjectId kCommEstablishedOid = CommunicationEstablished.kOid;
    private static final ObjectId kCommLostOid = CommunicationLost.kOid;
    private static final ObjectId kNetCommLostOid = NetCommunicationLost.kOid;
    
    private static final String kCommEstablishedMsg = "CommunicationEstablishedFlexEvent";
    
    /*
     * @see com.meldevo.m11.components.PSAggregator.IRule#calculate()
     */
    public void calculate()
    {
        // power sources must be reported, net comm established and serial comm established 
        // to fire CommunicationEstablished.
        if (theState.all(theState.getCommEstablished(), true) &&
            theState.all(theState.getNetCommEstablished(), true)  &&
            theState.all(theState.getPowerSourceReported(), true) && 
            theState.getLastReportedCommState() != AggregatorState.kCommEstablished)            
        {
            DEBUG.Trace("CommEstablishedFiringLogicRule.calculate(): firing CommEstablished event ");
            // Dispatch the inactive comm lost/net comm lost events before dispatching
            // the comm established.
            if (theState.getLastReportedCommState() == AggregatorState.kCommLost)
            {
                // clear comm lost
                theManager.dispatchEvent(new Event(kCommLostOid,false));
            }
            else if (theState.getLastReportedCommState() != AggregatorState.kCommLost)
            {
                // clear net comm lost
                theManager.dispatchEvent(new Event(kNetCommLostOid,false));
            }            
            // Dispatch CES active.
            theManager.dispatchEvent(new Event(kCommEstablishedOid,true, new EventMessageFormatter(kCommEstablishedMsg)));
            
            // Recorded after the dispatches, so the next calculate with unchanged flags finds
            // kCommEstablished and skips.
            theState.setLastReportedCommState(AggregatorState.kCommEstablished);
        }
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

}
