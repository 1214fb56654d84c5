package com.meldevo.m11.debug.util;

/**
 * The parameters of a failed call, shown after a log message.
 */
public class ParameterDebugModel
{
    private Object[] theParameters;

    public ParameterDebugModel(Object aParameter)
    {
        theParameters = new Object[] { aParameter };
    }

    public ParameterDebugModel(Object aFirstParameter, Object aSecondParameter)
    {
        theParameters = new Object[] { aFirstParameter, aSecondParameter };
    }

    public String toString()
    {
        return java.util.Arrays.asList(theParameters).toString();
    }
}
