package com.meldevo.m11.arch;

/**
 * Thrown when an event or data registration is refused.
 */
public class RegistrationException extends Exception
{
    public RegistrationException()
    {
        super();
    }

    public RegistrationException(String aMessage)
    {
        super(aMessage);
    }

    /**
     * @param aCode the reason, as a number that the thrower chooses
     */
    public RegistrationException(int aCode)
    {
        super("code " + aCode);
    }
}
