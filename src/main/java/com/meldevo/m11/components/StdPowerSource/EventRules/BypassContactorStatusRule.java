/*
 * Follows the bypass contactor status on each run of execute. A reading of 2 is passed to
 * TransitionRule's postChange as BypassContactorFailed, and any other Integer as
 * BypassContactorOk. The returned event id is kept in theLastEvent for the next run.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.powersource.output.BypassContactorStatus;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassContactorFailed;
import com.meldevo.m11.ds.events.flexEvents.powerSource.bypass.BypassContactorOk;

/**
 * Raises BypassContactorFailed when the bypass contactor fails (2), and BypassContactorOk when it is ok again.
 */
public class BypassContactorStatusRule extends TransitionRule
{
    /**
     * Starts as BypassContactorOk, the id the else branch passes. So a first reading other than 2
     * gives postChange an unchanged event id.
     */
    private ObjectId theLastEvent = BypassContactorOk.kOid;

    public BypassContactorStatusRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        // A value that is not an Integer skips the rule for this run; among Integers, only 2
        // counts as failed.
        Object theValue = getValue(BypassContactorStatus.kOid);
        if (theValue instanceof Integer)
        {
            if (((Integer)theValue).intValue() == 2)
                theLastEvent = postChange(theLastEvent, BypassContactorFailed.kOid, "BypassContactorFailedFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, BypassContactorOk.kOid, "BypassContactorOkFlexEvent");
        }
    }
}
