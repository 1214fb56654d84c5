package com.meldevo.m11.arch.component;

/**
 * Thrown when a component cannot be initialised or started.
 */
public class ComponentFailureException extends Exception
{
    public ComponentFailureException()
    {
        super();
    }

    public ComponentFailureException(String aMessage)
    {
        super(aMessage);
    }

    /**
     * @param aCode the reason, as a number that the thrower chooses
     */
    public ComponentFailureException(int aCode)
    {
        super("code " + aCode);
    }
}
