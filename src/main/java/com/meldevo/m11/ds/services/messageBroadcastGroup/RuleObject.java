package com.meldevo.m11.ds.services.messageBroadcastGroup;

import com.meldevo.m11.arch.ObjectId;

import java.io.Serializable;

/**
 * A notification rule, set through AddRule: it ties together two opposite events, such as a
 * failure and its recovery. Fields are set only in the constructor, so an instance never changes
 * after it is built.
 */
public class RuleObject implements Serializable
{
    private ObjectId   theFirstEvent;
    private ObjectId   theSecondEvent;

    /**
     * Arguments are stored unchecked.
     */
    public RuleObject(ObjectId   aFirstEvent,
                      ObjectId   aSecondEvent)
    {
        theFirstEvent  = aFirstEvent;
        theSecondEvent = aSecondEvent;
    }

    public ObjectId getFirstEvent()
    {
        return theFirstEvent;
    }

    public ObjectId getSecondEvent()
    {
        return theSecondEvent;
    }
}
