package com.meldevo.m11.arch;

/**
 * Thrown when a formatter has no text for the requested locale.
 */
public class UnsupportedLocaleException extends Exception
{
    public UnsupportedLocaleException()
    {
        super();
    }

    public UnsupportedLocaleException(String aMessage)
    {
        super(aMessage);
    }
}
