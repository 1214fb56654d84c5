package com.meldevo.m11.arch.m11component;

import java.io.Serializable;

/**
 * The state of a component, shared between its threads. The components number their states
 * themselves (for most, 1 initializing, 2 running, 3 suspended).
 */
public class M11ComponentSynchronizer implements Serializable
{
    private int theState;

    public M11ComponentSynchronizer()
    {
        this(1);
    }

    public M11ComponentSynchronizer(int aState)
    {
        theState = aState;
    }

    public synchronized int getState()
    {
        return theState;
    }

    public synchronized void setState(int aState)
    {
        theState = aState;
    }
}
