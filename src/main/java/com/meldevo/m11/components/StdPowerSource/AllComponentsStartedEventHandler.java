package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;

/**
 * Once all components have started, raises the one-time events (monitoring started) and checks the
 * power source for its first events.
 */
public class AllComponentsStartedEventHandler implements IEventHandler
{
	private FlexEventGenerator theFlexEventGenerator;
	private DataConsumerAdapter theDataConsumerAdapter;

	AllComponentsStartedEventHandler(FlexEventGenerator aFlexEventGenerator, DataConsumerAdapter aDataConsumerAdapter)
	{
		theFlexEventGenerator = aFlexEventGenerator;
		theDataConsumerAdapter = aDataConsumerAdapter;
	}

	public ObjectId getTriggerObjectId()
	{
		return AllComponentsStarted.kOid;
	}

	public void execute()
	{
		theFlexEventGenerator.runOneTimeEvents(theDataConsumerAdapter.getDataSource());
		theFlexEventGenerator.checkForFlexEvents();
	}
}
