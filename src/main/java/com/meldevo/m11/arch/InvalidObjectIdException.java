package com.meldevo.m11.arch;

/**
 * Thrown for an object id that the data source, factory or interface request does not know.
 */
public class InvalidObjectIdException extends Exception
{
    public InvalidObjectIdException()
    {
        super();
    }

    public InvalidObjectIdException(String aMessage)
    {
        super(aMessage);
    }
}
