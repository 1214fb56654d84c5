/*
 * Decides when the aggregate battery condition returns from discharged to charge-in-range and
 * announces it as events. calculate counts the units that are both available to power the load and
 * not discharged, and compares that count with the number required. When the last reported state
 * is kDischarged, it dispatches BatteryDischarged inactive, then BatteryChargeInRange active,
 * through the event manager. Recording kNotDischarged afterwards stops later calls from firing the
 * pair again until the last reported state is kDischarged once more, which
 * BatteryDischargedFiringLogicRule sets.
 */
package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryChargeInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryDischarged;

public class BatteryChargeInRangeFiringLogicRule implements IRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;
    
    private static final ObjectId kBatteryChargeInRangeOid = BatteryChargeInRange.kOid;
    private static final ObjectId kBatteryDischargedOid = BatteryDischarged.kOid;
    private static final String kBatteryChargeInRangeMsg = "BatteryChargeInRangeFlexEvent";
/*
* @see com.meldevo.m11.components.PSAggregator.IRule#calculate()
*/
public void calculate()
    {
        int totalUnitsRequired = theState.getUnitsRequiredForLoad();
        boolean availableToPowerLoad[] = theState.getAvailableToPowerLoad();
        // Example: with available [true, true, false] and discharged [false, true, false], only
        // index 0 qualifies, so the count is 1.
        int numAvailableToPowerLoad = 0;
        boolean dischargedState[] = theState.getDischarged();
        boolean commState[] = theState.getCommEstablished();
        boolean netCommState[] = theState.getNetCommEstablished();
        
        for (int i = 0; i < availableToPowerLoad.length; i++)
        {
            if (availableToPowerLoad[i] && !dischargedState[i]) numAvailableToPowerLoad++;
        }
        
        // The state of the unit is irrelevant if we cannot communicate to it effectively.
        boolean combinedStates[] = theState.and(theState.and(dischargedState, netCommState), commState);
                
        // fire internal event for BCIR
        if ( (totalUnitsRequired <= numAvailableToPowerLoad || theState.all(combinedStates, false)) && 
              theState.getLastReportedDischargeState() == AggregatorState.kDischarged)
        {
            
            DEBUG.Trace("BatteryChargeInRangeFiringLogicRule.calculate(): firing BatteryChargeInRange event ");
            // Dispatch BatteryDischarged inactive.
            theManager.dispatchEvent(new Event(kBatteryDischargedOid, false));
            // Dispatch BatteryChargeInRange active.
            theManager.dispatchEvent(new Event(kBatteryChargeInRangeOid,true, new EventMessageFormatter(kBatteryChargeInRangeMsg)));
            // Recorded after both dispatches; without it, every later calculate would resend the
            // pair while the condition holds.
            theState.setLastReportedDischargeState(AggregatorState.kNotDischarged);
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
