package com.meldevo.m11.debug;

import java.util.Date;

/**
 * The agent's diagnostic output: Log for what an operator should see, Trace for the steps of
 * the code. Both go to the standard error stream, one line each.
 */
public class DEBUG
{
    public static void Log(String aMessage)
    {
        print("LOG", aMessage);
    }

    public static void Log(String aGroup, String aMessage)
    {
        print("LOG", aGroup + ": " + aMessage);
    }

    /**
     * @param aModel a debug model, whose text follows the message
     */
    public static void Log(String aGroup, String aMessage, Object aModel)
    {
        print("LOG", aGroup + ": " + aMessage + " " + aModel);
    }

    public static void Trace(String aMessage)
    {
        print("TRACE", aMessage);
    }

    /**
     * A place to stop in a debugger; does nothing.
     */
    public static void Break()
    {
    }

    private static void print(String aKind, String aText)
    {
        System.err.println(new Date() + " " + aKind + " " + aText);
    }
}
