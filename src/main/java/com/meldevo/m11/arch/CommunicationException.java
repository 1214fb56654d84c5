package com.meldevo.m11.arch;

/**
 * Thrown when a component or the device behind it cannot be reached.
 */
public class CommunicationException extends Exception
{
    public CommunicationException()
    {
        super();
    }

    public CommunicationException(String aMessage)
    {
        super(aMessage);
    }

    /**
     * @param aCode the reason, as a number that the thrower chooses
     */
    public CommunicationException(int aCode)
    {
        super("code " + aCode);
    }
}
