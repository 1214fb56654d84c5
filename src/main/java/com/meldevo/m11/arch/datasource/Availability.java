package com.meldevo.m11.arch.datasource;

import java.io.Serializable;

/**
 * A value is available, or it is not.
 */
public class Availability implements IAvailability, Serializable
{
    private boolean theAvailable;

    public Availability(boolean isAvailable)
    {
        theAvailable = isAvailable;
    }
}
