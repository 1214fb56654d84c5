/*
 * Follows the bypass state on each run of execute. A reading of 3 is passed to TransitionRule's
 * postChange as BypassEnabled, and any other Integer as BypassDisabled. The returned event id is
 * kept for the next run.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.powersource.output.BypassState;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassDisabled;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassEnabled;

/**
 * Raises BypassEnabled when the power source goes into bypass (3), and BypassDisabled when it leaves it.
 */
public class BypassStateRule extends TransitionRule
{
    /**
     * Starts as BypassDisabled, the else branch's id. So a first reading other than 3 gives
     * postChange an unchanged event id.
     */
    private ObjectId theLastEvent = BypassDisabled.kOid;

    public BypassStateRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        // Only an Integer 3 means bypass; for example, 2 takes the BypassDisabled branch. A value
        // that is not an Integer leaves theLastEvent as it was.
        Object theValue = getValue(BypassState.kOid);
        if (theValue instanceof Integer)
        {
            if (((Integer)theValue).intValue() == 3)
                theLastEvent = postChange(theLastEvent, BypassEnabled.kOid, "BypassEnabledFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, BypassDisabled.kOid, "BypassDisabledFlexEvent");
        }
    }
}
