/*
 * Decides when the aggregate battery condition becomes discharged and announces it. calculate
 * counts the units available to power the load and not discharged. It fires when fewer than the
 * required number remain, theState.any finds a true combined entry, the last reported discharge
 * state is kDischargeNoReport or kNotDischarged, and the last reported battery state is not
 * kOnBattery. It records kDischarged afterwards, which is the state
 * BatteryChargeInRangeFiringLogicRule waits for before it can fire the opposite transition.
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

public class BatteryDischargedFiringLogicRule implements IRule
{

    private EventAggregatorRuleManager theManager;
    private AggregatorState theState;

    private static final ObjectId kBatteryChargeInRangeOid = BatteryChargeInRange.kOid;
    private static final ObjectId kBatteryDischargedOid = BatteryDischarged.kOid;
    private static final String kBatteryDischargedMsg = "BatteryDischargedFlexEvent";

    /*
     * @see com.meldevo.m11.components.PSAggregator.IRule#calculate()
     */
    public void calculate()
    {
        int totalUnitsRequired = theState.getUnitsRequiredForLoad();
        boolean availableToPowerLoad[] = theState.getAvailableToPowerLoad();
        boolean dischargedState[] = theState.getDischarged();
        int numAvailableToPowerLoad = 0;
        boolean commState[] = theState.getCommEstablished();
        boolean netCommState[] = theState.getNetCommEstablished();

        // Example: available [true, true] and discharged [true, false] give a count of 1; with 2
        // units required, 2 > 1 meets the first condition.
        for (int i = 0; i < availableToPowerLoad.length; i++)
        {
            if (availableToPowerLoad[i] && !dischargedState[i]) numAvailableToPowerLoad++;
        }

        // The state of the unit is irrelevant if we cannot communicate to it
        // effectively.
        boolean combinedStates[] = theState.and(theState.and(dischargedState,
            netCommState), commState);

        // fire internal event for BD
        if (totalUnitsRequired > numAvailableToPowerLoad && theState.any(combinedStates, true)
            && (theState.getLastReportedDischargeState() == AggregatorState.kDischargeNoReport || theState.getLastReportedDischargeState() == AggregatorState.kNotDischarged)
            && theState.getLastReportedBatteryState() != AggregatorState.kOnBattery)
        {
            DEBUG.Trace("BatteryDischargedFiringLogicRule.calculate(): firing BatteryDischarged event ");
            // Only from kNotDischarged is there a charge-in-range event to withdraw; from
            // kDischargeNoReport the discharged event is sent alone.
            if (theState.getLastReportedDischargeState() == AggregatorState.kNotDischarged)
            {
                // battery charge in range is asserted, deassert it first.
                theManager.dispatchEvent(new Event(kBatteryChargeInRangeOid,false ));
            }
            // Dispatch BatteryDischarged active.
            theManager.dispatchEvent(new Event(kBatteryDischargedOid,true, new EventMessageFormatter(kBatteryDischargedMsg)));
            // Set after dispatch, so the next calculate sees kDischarged and skips.
            theState.setLastReportedDischargeState(AggregatorState.kDischarged);
       }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.meldevo.m11.components.PSAggregator.IRule#setAggregatorState(com.meldevo.m11.components.PSAggregator.AggregatorState)
     */
    public void setAggregatorState(AggregatorState state)
    {
        theState = state;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.meldevo.m11.components.PSAggregator.IRule#setEventAggregatorRuleManager(com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager)
     */
    public void setEventAggregatorRuleManager(EventAggregatorRuleManager ruleManager)
    {
        theManager = ruleManager;
    }

}
