package com.meldevo.m11.arch;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Identifier of a framework object in dot path notation, such as "1.3.2". Two ids are equal when
 * their paths are, and an id is a prefix of every id beneath it in the tree.
 */
public class ObjectId implements Serializable, Comparable
{
    private int[] theNodes;

    public ObjectId()
    {
        theNodes = new int[0];
    }

    public ObjectId(String aDotPath)
    {
        StringTokenizer theTokens = new StringTokenizer(aDotPath.trim(), ".");
        theNodes = new int[theTokens.countTokens()];
        for (int i = 0; i < theNodes.length; i++)
            theNodes[i] = Integer.parseInt(theTokens.nextToken());
    }

    public ObjectId(ObjectId anObjectId)
    {
        theNodes = anObjectId.theNodes.clone();
    }

    public boolean equals(Object anObject)
    {
        return anObject instanceof ObjectId && compareTo(anObject) == 0;
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(theNodes);
    }

    /**
     * True when this id is a strict ancestor of anObjectId: "1.2" is a prefix of "1.2.5" but not
     * of "1.2" or "1.20".
     */
    public boolean isPrefixOf(ObjectId anObjectId)
    {
        if (theNodes.length >= anObjectId.theNodes.length)
            return false;
        for (int i = 0; i < theNodes.length; i++)
            if (theNodes[i] != anObjectId.theNodes[i])
                return false;
        return true;
    }

    /**
     * Orders node by node, numerically; an ancestor comes before its descendants.
     */
    public boolean isGreaterThan(ObjectId anObjectId)
    {
        return compareTo(anObjectId) > 0;
    }

    public int compareTo(Object anObject)
    {
        int[] theOther = ((ObjectId)anObject).theNodes;
        for (int i = 0; i < theNodes.length && i < theOther.length; i++)
            if (theNodes[i] != theOther[i])
                return theNodes[i] < theOther[i] ? -1 : 1;
        return theNodes.length - theOther.length;
    }

    public String toString()
    {
        StringBuffer theBuffer = new StringBuffer();
        for (int i = 0; i < theNodes.length; i++)
            theBuffer.append(i == 0 ? "" : ".").append(theNodes[i]);
        return theBuffer.toString();
    }
}
