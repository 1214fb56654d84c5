package com.meldevo.m11.arch.component;

import java.io.Serializable;

/**
 * The name under which a component is known, among others as the first part of its permanent
 * storage keys.
 */
public class ComponentID implements Serializable
{
    private String theId;

    public ComponentID(String anId)
    {
        theId = anId;
    }

    public boolean equals(Object anObject)
    {
        return anObject instanceof ComponentID && theId.equals(((ComponentID)anObject).theId);
    }

    public int hashCode()
    {
        return theId.hashCode();
    }

    public String toString()
    {
        return theId;
    }
}
