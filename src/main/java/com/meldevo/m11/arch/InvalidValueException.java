package com.meldevo.m11.arch;

/**
 * Thrown for a value of the wrong type or range.
 */
public class InvalidValueException extends Exception
{
    public InvalidValueException()
    {
        super();
    }

    public InvalidValueException(String aMessage)
    {
        super(aMessage);
    }

    /**
     * @param aCode the reason, as a number that the thrower chooses
     */
    public InvalidValueException(int aCode)
    {
        super("code " + aCode);
    }
}
