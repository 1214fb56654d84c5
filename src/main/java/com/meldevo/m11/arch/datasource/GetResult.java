package com.meldevo.m11.arch.datasource;

/**
 * The answer to a get: a value, or an error. It is ready once either is given.
 */
public class GetResult
{
    private Object theValue;
    private boolean theError;
    private boolean theReady;

    public Object getValue()
    {
        return theValue;
    }

    public synchronized void setValue(Object aValue)
    {
        theValue = aValue;
        theReady = true;
    }

    public synchronized void setError()
    {
        theError = true;
        theReady = true;
    }

    public boolean hasError()
    {
        return theError;
    }

    public synchronized boolean isReady()
    {
        return theReady;
    }
}
