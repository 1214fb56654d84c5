/*
 * Each execute reads FanStatus through TransitionRule.getValue and maps it to FanFailure or
 * FanNormal through postChange, which ends the previous event and starts the new one only when the
 * two differ. theLastEvent carries the state between runs, so a repeated reading posts nothing.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.powersource.operatingStatus.FanStatus;
import com.meldevo.m11.ds.events.flexEvents.powerSource.fan.FanFailure;
import com.meldevo.m11.ds.events.flexEvents.powerSource.fan.FanNormal;

/**
 * Raises FanFailure when the card reports a failed fan (2), and FanNormal when the fans are normal again.
 */
public class FanFailureRule extends TransitionRule
{
    /**
     * Starting at FanNormal means a first normal reading posts nothing, while a first reading of 2
     * ends FanNormal and then starts FanFailure.
     */
    private ObjectId theLastEvent = FanNormal.kOid;

    public FanFailureRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(FanStatus.kOid);
        // A read error (null) or a non-Integer value skips the run and keeps theLastEvent.
        if (theValue instanceof Integer)
        {
            if (((Integer)theValue).intValue() == 2)
                theLastEvent = postChange(theLastEvent, FanFailure.kOid, "FanFailureFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, FanNormal.kOid, "FanNormalFlexEvent");
        }
    }
}
