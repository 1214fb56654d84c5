/*
 * Turns two readings from the data source into battery events on each run of execute. The charge
 * status is passed to TransitionRule's postChange as either BatteryDischarged or
 * BatteryChargeInRange. Separately, the run time remaining is compared with the low battery run
 * time and handed to postState for LowBattery. Each result is stored back in a field for the next
 * run.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryChargeInRange;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryDischarged;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.LowBattery;
import com.meldevo.m11.ds.powersource.battery.BatteryChargeStatus;
import com.meldevo.m11.ds.powersource.battery.RuntimeRemaining;
import com.meldevo.m11.ds.powersource.configuration.LowBatteryRuntime;

/**
 * Raises BatteryDischarged when the card reports the battery discharged (2) and
 * BatteryChargeInRange when its charge is back in range; LowBattery lasts while the run time
 * remaining is at or below the low battery run time.
 */
public class BatteryChargeStatusRule extends TransitionRule
{
    /**
     * Starts as the in-range event id, the same id the else branch passes. So a first reading
     * other than 2 hands postChange an unchanged event id.
     */
    private ObjectId theLastEvent = BatteryChargeInRange.kOid;
    /**
     * Starts false; it is updated only when both run time values are numbers.
     */
    private boolean theLowBattery;

    public BatteryChargeStatusRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(BatteryChargeStatus.kOid);
        if (theValue instanceof Integer)
        {
            // Only 2 counts as discharged; every other Integer, such as 1 or 3, is treated as in
            // range. A value that is not an Integer leaves theLastEvent as it was.
            if (((Integer)theValue).intValue() == 2)
                theLastEvent = postChange(theLastEvent, BatteryDischarged.kOid, "BatteryDischargedFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, BatteryChargeInRange.kOid, "BatteryChargeInRangeFlexEvent");
        }

        // This part runs even when the charge status was not an Integer. The comparison includes
        // equality: a run time of 5 with a low run time of 5 gives true, and 6 with 5 gives false.
        Object theRuntime = getValue(RuntimeRemaining.kOid);
        Object theLowRuntime = getValue(LowBatteryRuntime.kOid);
        if (theRuntime instanceof Number && theLowRuntime instanceof Number)
            theLowBattery = postState(theLowBattery, ((Number)theRuntime).intValue() <= ((Number)theLowRuntime).intValue(),
                LowBattery.kOid, "LowBatteryFlexEvent");
    }
}
