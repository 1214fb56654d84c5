package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.components.StdPowerSource.Formatters.EventMessageFormatter;
import com.meldevo.m11.ds.events.internalEvents.powerSource.operational.NewPowerSourceData;
import com.meldevo.m11.ds.powersource.communication.CommunicationStatus;

/**
 * Tells with NewPowerSourceData, on every check while the power source is reached, that its
 * values may have changed.
 */
public class NewDataRule extends TransitionRule
{
    public NewDataRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        // 1: communication established
        if (Integer.valueOf(1).equals(getValue(CommunicationStatus.kOid)))
            theFlexEventGenerator.postEvent(new Event(NewPowerSourceData.kOid, true, new EventMessageFormatter("NewPowerSourceDataEvent")));
    }
}
