package com.meldevo.m11.arch;

/**
 * Thrown when a formatter cannot turn its object into text.
 */
public class FormatterException extends Exception
{
    public FormatterException()
    {
        super();
    }

    public FormatterException(String aMessage)
    {
        super(aMessage);
    }

    /**
     * @param aCode the reason, as a number that the thrower chooses
     */
    public FormatterException(int aCode)
    {
        super("code " + aCode);
    }
}
