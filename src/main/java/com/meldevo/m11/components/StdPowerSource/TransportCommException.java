package com.meldevo.m11.components.StdPowerSource;

/**
 * Thrown when a page of the power source's network card cannot be read, parsed or authenticated.
 */
public class TransportCommException extends Exception
{
	public TransportCommException()
	{
		super();
	}

	public TransportCommException(String aMessage)
	{
		super(aMessage);
	}
}
