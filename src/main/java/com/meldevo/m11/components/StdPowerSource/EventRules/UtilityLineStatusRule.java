package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.Overload;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.OverloadSolved;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.PowerRestored;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartBoostEnabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus.SmartTrimEnabled;
import com.meldevo.m11.ds.powersource.output.OutputState;

/**
 * Follows the output state of the power source: PowerFailed when it goes on battery and
 * PowerRestored when it leaves the battery, Overload and OverloadSolved, and SmartBoostEnabled or
 * SmartTrimEnabled while it boosts or trims the utility voltage. An unknown state changes nothing.
 */
public class UtilityLineStatusRule extends TransitionRule
{
    // The power source is taken to be on line at the start, so that raises nothing
    private ObjectId theLastPowerEvent = PowerRestored.kOid;
    private ObjectId theLastOverloadEvent = OverloadSolved.kOid;
    private boolean theBoost;
    private boolean theTrim;

    public UtilityLineStatusRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(OutputState.kOid);
        if (!(theValue instanceof Integer) || ((Integer)theValue).intValue() == OutputState.kUnknown)
            return;
        int theState = ((Integer)theValue).intValue();

        if (theState == OutputState.kOnBattery)
            theLastPowerEvent = postChange(theLastPowerEvent, PowerFailed.kOid, "PowerFailedFlexEvent");
        else
            theLastPowerEvent = postChange(theLastPowerEvent, PowerRestored.kOid, "PowerRestoredFlexEvent");

        if (theState == OutputState.kOverload)
            theLastOverloadEvent = postChange(theLastOverloadEvent, Overload.kOid, "OverloadFlexEvent");
        else
            theLastOverloadEvent = postChange(theLastOverloadEvent, OverloadSolved.kOid, "OverloadSolvedFlexEvent");

        theBoost = postState(theBoost, theState == OutputState.kOnSmartBoost, SmartBoostEnabled.kOid, "SmartBoostEnabledFlexEvent");
        theTrim = postState(theTrim, theState == OutputState.kOnSmartTrim, SmartTrimEnabled.kOid, "SmartTrimEnabledFlexEvent");
    }
}
