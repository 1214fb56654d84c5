package com.meldevo.m11.components.StdPowerSource;

/**
 * A control form request ("name=") and its value, queued until the card grants access.
 */
public class PendingRequest
{
	private String theRequest;
	private Object theValue;

	public PendingRequest(String aRequest, Object aValue)
	{
		theRequest = aRequest;
		theValue = aValue;
	}

	public String getRequest()
	{
		return theRequest;
	}

	public Object getValue()
	{
		return theValue;
	}
}
