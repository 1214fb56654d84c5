package com.meldevo.m11.util;

/**
 * Lets the calling thread wait a number of seconds.
 */
public class Sleep
{
    private int theSeconds;

    public Sleep(int aSeconds)
    {
        theSeconds = aSeconds;
    }

    public void goToSleep()
    {
        try
        {
            Thread.sleep(theSeconds * 1000L);
        }
        catch (InterruptedException e)
        {
        }
    }
}
