package com.meldevo.m11.debug.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The stack trace of an exception, shown after a log message.
 */
public class StackTraceDebugModel
{
    private Throwable theThrowable;

    public StackTraceDebugModel(Throwable aThrowable)
    {
        theThrowable = aThrowable;
    }

    public String toString()
    {
        StringWriter theText = new StringWriter();
        theThrowable.printStackTrace(new PrintWriter(theText));
        return theText.toString();
    }
}
