/*
 * Each execute reads SilconOutputStatus and posts SilconSwitchedIntoStandby or
 * SilconSwitchedOffStandby through postChange when the hot-standby state differs from the last
 * run. theLastEvent holds that state between runs.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.SilconSwitchedIntoStandby;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.SilconSwitchedOffStandby;
import com.meldevo.m11.ds.powersource.output.SilconOutputStatus;

/**
 * Raises SilconSwitchedIntoStandby when the output goes into hot standby, and
 * SilconSwitchedOffStandby when it leaves it.
 */
public class SilconHotStandbyRule extends TransitionRule
{
    /**
     * Starts off standby, so a first reading that is not hot standby posts nothing.
     */
    private ObjectId theLastEvent = SilconSwitchedOffStandby.kOid;

    public SilconHotStandbyRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        Object theValue = getValue(SilconOutputStatus.kOid);
        // A non-Integer or unreadable status keeps the last event.
        if (theValue instanceof Integer)
        {
            // Any Integer other than kHotStandby counts as off standby.
            if (((Integer)theValue).intValue() == SilconOutputStatus.kHotStandby)
                theLastEvent = postChange(theLastEvent, SilconSwitchedIntoStandby.kOid, "SilconSwitchedIntoStandbyEvent");
            else
                theLastEvent = postChange(theLastEvent, SilconSwitchedOffStandby.kOid, "SilconSwitchedOffStandbyEvent");
        }
    }
}
