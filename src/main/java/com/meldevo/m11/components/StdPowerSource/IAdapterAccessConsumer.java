package com.meldevo.m11.components.StdPowerSource;

/**
 * Receives the session token of the card's control page once the card grants access.
 */
public interface IAdapterAccessConsumer
{
	void tokenGranted(String anAccessToken);
}
