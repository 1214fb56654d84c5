package com.meldevo.m11.components.StdPowerSource;

/**
 * Thrown for a data identifier (a key of the card's pages) that the data store cannot serve.
 */
public class InvalidDataIdentifierException extends Exception
{
	public InvalidDataIdentifierException()
	{
		super();
	}

	public InvalidDataIdentifierException(String aMessage)
	{
		super(aMessage);
	}
}
