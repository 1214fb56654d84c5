package com.meldevo.m11.arch.datasource;

/**
 * The answer to a set: whether it succeeded. It is done once that is known.
 */
public class SetResult
{
    private boolean theSuccessful;
    private boolean theDone;

    public synchronized void setSuccessful(boolean isSuccessful)
    {
        theSuccessful = isSuccessful;
        theDone = true;
    }

    public boolean wasSuccessful()
    {
        return theSuccessful;
    }

    public synchronized boolean isDone()
    {
        return theDone;
    }
}
