/*
 * Reads InternalTempWarningIndicator on each execute and maps it through postChange to
 * InternalTemperatureExceeded or InternalTemperatureInRange. theLastEvent holds the event in force
 * between runs, so each change posts the end of the old event and the start of the new one, and a
 * repeated reading posts nothing.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.powersource.operatingStatus.InternalTempWarningIndicator;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureExceeded;
import com.meldevo.m11.ds.events.flexEvents.powerSource.temperature.InternalTemperatureInRange;

/**
 * Raises InternalTemperatureExceeded when the card warns of the internal temperature (2), and InternalTemperatureInRange when the warning clears.
 */
public class InternalTempRule extends TransitionRule
{
    /**
     * Starts in range, so a first in-range reading stays silent.
     */
    private ObjectId theLastEvent = InternalTemperatureInRange.kOid;

    public InternalTempRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(InternalTempWarningIndicator.kOid);
        // An unreadable or non-Integer value skips the run and keeps the last event.
        if (theValue instanceof Integer)
        {
            // Any Integer other than 2, for example 0 or 1, counts as in range.
            if (((Integer)theValue).intValue() == 2)
                theLastEvent = postChange(theLastEvent, InternalTemperatureExceeded.kOid, "InternalTemperatureExceededFlexEvent");
            else
                theLastEvent = postChange(theLastEvent, InternalTemperatureInRange.kOid, "InternalTemperatureInRangeFlexEvent");
        }
    }
}
