package com.meldevo.m11.components.StdPowerSource;

/**
 * Told by the KeepAliveTimer when nothing has been heard from the power source for its period.
 */
public interface IKeepAliveClient
{
	void keepAliveTimerExpired();
}
