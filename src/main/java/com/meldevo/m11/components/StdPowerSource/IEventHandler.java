package com.meldevo.m11.components.StdPowerSource;

import com.meldevo.m11.arch.ObjectId;

/**
 * Work that the ExternalEventHandler runs when the event named by getTriggerObjectId arrives.
 */
public interface IEventHandler
{
	ObjectId getTriggerObjectId();

	void execute();
}
