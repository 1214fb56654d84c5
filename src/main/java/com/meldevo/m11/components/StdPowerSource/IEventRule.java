package com.meldevo.m11.components.StdPowerSource;

/**
 * A rule of the FlexEventGenerator: each run compares the power source's data with what it saw
 * before and posts the events of the change.
 */
public interface IEventRule
{
	void execute();
}
