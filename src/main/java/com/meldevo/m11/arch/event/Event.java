package com.meldevo.m11.arch.event;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;

import java.io.Serializable;
import java.util.Date;

/**
 * Something that happened, named by its object id, at the time it was made. An active event has
 * begun; an inactive one tells that it has ended. The formatter gives its text.
 */
public class Event implements Serializable
{
    private ObjectId theObjectId;
    private boolean theActive;
    private IFormatter theFormatter;
    private Date theTime = new Date();

    public Event(ObjectId anObjectId)
    {
        this(anObjectId, true, null);
    }

    public Event(ObjectId anObjectId, boolean isActive)
    {
        this(anObjectId, isActive, null);
    }

    public Event(ObjectId anObjectId, IFormatter aFormatter)
    {
        this(anObjectId, true, aFormatter);
    }

    public Event(ObjectId anObjectId, boolean isActive, IFormatter aFormatter)
    {
        theObjectId = anObjectId;
        theActive = isActive;
        theFormatter = aFormatter;
    }

    public ObjectId getObjectId()
    {
        return theObjectId;
    }

    public boolean isActive()
    {
        return theActive;
    }

    public IFormatter getFormatter()
    {
        return theFormatter;
    }

    /**
     * @return when the event was made, which the event log shows
     */
    public Date getTime()
    {
        return theTime;
    }

    /**
     * The object id, whether the event is active, and the formatter's text where it gives one,
     * for the log.
     */
    public String toString()
    {
        String theText = theObjectId + (theActive ? " active" : " inactive");
        try
        {
            return theFormatter == null ? theText : theText + ": " + theFormatter.format(this);
        }
        catch (Exception e)
        {
            return theText;
        }
    }
}
