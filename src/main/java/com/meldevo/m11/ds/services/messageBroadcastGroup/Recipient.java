package com.meldevo.m11.ds.services.messageBroadcastGroup;

import com.meldevo.m11.arch.ObjectId;

import java.io.Serializable;

/**
 * A recipient to notify on an event: the address to notify, the event, the delay before the
 * first notification and the interval at which it is repeated. The address is either a user or
 * the string form of AllRecipients' id, which stands for all the recipients. Fields are set only
 * in the constructor, so an instance never changes after it is built.
 */
public class Recipient implements Serializable
{
    private String     theAddress;
    private ObjectId   theEvent;
    private int        theInitialDelay;
    private int        thePeriodicInterval;

    /**
     * Arguments are stored unchecked.
     */
    public Recipient(String     anAddress,
                     ObjectId   anEvent,
                     int        anInitialDelay,
                     int        aPeriodicInterval)
    {
        theAddress          = anAddress;
        theEvent            = anEvent;
        theInitialDelay     = anInitialDelay;
        thePeriodicInterval = aPeriodicInterval;
    }

    public String getAddress()
    {
        return theAddress;
    }

    public ObjectId getEvent()
    {
        return theEvent;
    }

    public int getInitialDelay()
    {
        return theInitialDelay;
    }

    public int getPeriodicInterval()
    {
        return thePeriodicInterval;
    }
}
