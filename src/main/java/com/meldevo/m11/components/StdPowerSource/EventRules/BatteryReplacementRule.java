/*
 * Follows the battery replacement indicator on each run of execute. A reading of 2 is passed to
 * TransitionRule's postChange as BatteryNeedsReplacing, and any other Integer as BatteryReplaced.
 * The returned event id is kept in theLastEvent for the next comparison.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.powersource.battery.BatteryReplacementIndicator;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryNeedsReplacing;
import com.meldevo.m11.ds.events.flexEvents.powerSource.battery.BatteryReplaced;

/**
 * Raises BatteryNeedsReplacing when the card flags the battery for replacement (2), and BatteryReplaced when the flag clears again.
 */
public class BatteryReplacementRule extends TransitionRule
{
    /**
     * Starts as BatteryReplaced, the id the else branch passes. So a first reading other than 2
     * gives postChange an unchanged event id.
     */
    private ObjectId theLastEvent = BatteryReplaced.kOid;

    public BatteryReplacementRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        // A value that is not an Integer leaves theLastEvent untouched; only an Integer 2 counts
        // as needing replacement.
        Object theValue = getValue(BatteryReplacementIndicator.kOid);
        if (theValue instanceof Integer)
        {
            if (((Integer)theValue).intValue() == 2)
                theLastEvent = postChange(theLastEvent, BatteryNeedsReplacing.kOid, "BatteryNeedsReplacingFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, BatteryReplaced.kOid, "BatteryReplacedFlexEvent");
        }
    }
}
