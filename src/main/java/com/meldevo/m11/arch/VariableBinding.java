package com.meldevo.m11.arch;

import java.io.Serializable;

/**
 * An object id bound to a value, such as an event and its delay.
 */
public class VariableBinding implements Serializable
{
    private ObjectId theObjectId;
    private Object theValue;

    public VariableBinding()
    {
    }

    public VariableBinding(ObjectId anObjectId, Object aValue)
    {
        theObjectId = anObjectId;
        theValue = aValue;
    }

    public ObjectId getObjectId()
    {
        return theObjectId;
    }

    public Object getValue()
    {
        return theValue;
    }

    public void setObjectId(ObjectId anObjectId)
    {
        theObjectId = anObjectId;
    }

    public void setValue(Object aValue)
    {
        theValue = aValue;
    }
}
