/*
 * Each execute reads CurrentRedundancy and maps it through postChange to MinimumRedundancyLost or
 * MinimumRedundancyRegained. theLastEvent keeps the event in force between runs, so only a change
 * posts an end and a start.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.flexEvents.powerSource.redundancy.MinimumRedundancyLost;
import com.meldevo.m11.ds.events.flexEvents.powerSource.redundancy.MinimumRedundancyRegained;
import com.meldevo.m11.ds.powersource.output.CurrentRedundancy;

/**
 * Raises MinimumRedundancyLost when the power source has no redundancy left (0), and
 * MinimumRedundancyRegained when it has some again.
 */
public class RedundancyRule extends TransitionRule
{
    /**
     * Starts as regained, so a first reading above 0 posts nothing.
     */
    private ObjectId theLastEvent = MinimumRedundancyRegained.kOid;

    public RedundancyRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(CurrentRedundancy.kOid);
        // A non-Number or unreadable value skips the run.
        if (theValue instanceof Number)
        {
            // intValue truncates, so 0.5 reads as 0 and counts as lost; negative values count as
            // lost too.
            if (((Number)theValue).intValue() <= 0)
                theLastEvent = postChange(theLastEvent, MinimumRedundancyLost.kOid, "MinimumRedundancyLostFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, MinimumRedundancyRegained.kOid, "MinimumRedundancyRegainedFlexEvent");
        }
    }
}
