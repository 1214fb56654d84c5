/*
 * Posts a MonitoringStarted start event each time execute runs, with no state and no data source
 * read. Posting it only once therefore depends on the caller running this rule only once.
 */
package com.meldevo.m11.components.StdPowerSource.EventRules;

import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.components.StdPowerSource.FlexEventGenerator;
import com.meldevo.m11.components.StdPowerSource.Formatters.EventMessageFormatter;
import com.meldevo.m11.ds.events.flexEvents.powerSource.comm.MonitoringStarted;

/**
 * Run once after all components have started: raises MonitoringStarted.
 */
public class MonitoringStartedRule extends TransitionRule
{
    public MonitoringStartedRule(IDataSource aDataSource, FlexEventGenerator aFlexEventGenerator)
    {
        super(aDataSource, aFlexEventGenerator);
    }

    public void execute()
    {
        // The event is posted as active, and this rule never posts a matching end.
        theFlexEventGenerator.postEvent(new Event(MonitoringStarted.kOid, true, new EventMessageFormatter("MonitoringStartedFlexEvent")));
    }
}
