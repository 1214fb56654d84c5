package com.meldevo.m11.components.PSAggregator.Rules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.PSAggregator.AggregatorState;
import com.meldevo.m11.components.PSAggregator.EventAggregatorRuleManager;
import com.meldevo.m11.components.PSAggregator.EventMessageFormatter;
import com.meldevo.m11.components.PSAggregator.IRule;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;

/**
 *
 * logic for firing a PowerRestored event.  fired if the last reported
 * state was on battery, and now no reachable power source is on battery
 * without being in hot standby.
 *
 * upon firing, this rule also fires a PowerFailed ended event.
 *
 */

public class PowerRestoredFiringLogicRule implements IRule
{


    private static final String           kOnlineMsg         = "PowerRestoredFlexEvent";

    private static final ObjectId         kPowerFailedOid    = PowerFailed.kOid;
    private static final ObjectId         kPowerRestoredOid  = PowerRestored.kOid;


    private EventAggregatorRuleManager    theManager;
    private AggregatorState               theState;

    public PowerRestoredFiringLogicRule()
    {
    }

    public void calculate()
    {
        // setAggregatorState must be called before calculate, or theState is null here.
        boolean[] onBattery = theState.getOnBattery();
        boolean[] hotStandby = theState.getHotStandby();
        boolean[] commEstablished = theState.getCommEstablished();
        boolean[] netCommEstablished = theState.getNetCommEstablished();



        // units that are on battery and that we reach: [x] = onBattery && netComm && comm
        boolean[] commOk = theState.and(theState.and(onBattery,netCommEstablished),commEstablished);

        // of those units, which are not in hot standby: [x] = !hotStandby && commOK
        boolean[] commOkAndNotHotStandby  = theState.and(commOk,theState.not(hotStandby));


        // Fires only on the transition out of state 2. Setting the state to 1 below makes the next
        // calculate skip this block, so each restoration dispatches once. all(...,false) holds
        // when every unit is unreachable, off battery or in hot standby, and also when the arrays
        // are empty.
        if(
                theState.all(commOkAndNotHotStandby,false)  // are all machines
                // either unreachable or not on battery ...
                        && theState.getLastReportedBatteryState()==AggregatorState.kOnBattery
                // we were last on battery.

        )
        //then fire an event.
        {
            //fire ended event for powerFailed
            DEBUG.Trace("PowerRestoredFiringLogicRule.calculate(): firing PowerRestored event ");


            // The PowerFailed ended event goes out before the PowerRestored active event, so
            // listeners see the failure close before the restoration opens.
            theManager.dispatchEvent(new Event(kPowerFailedOid,false));

            //
            //fire active event for powerRestored
            //
            theManager.dispatchEvent(
                    new Event(kPowerRestoredOid,true,
                            new EventMessageFormatter(kOnlineMsg))
            );


            // now reported as online
            theState.setLastReportedBatteryState(AggregatorState.kOnline);
        }


    }


    public void setAggregatorState( AggregatorState theState ) {
        this.theState = theState;
    }
    public void setEventAggregatorRuleManager( EventAggregatorRuleManager theManager ) {
        this.theManager=theManager;
    }



}
