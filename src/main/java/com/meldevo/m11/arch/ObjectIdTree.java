package com.meldevo.m11.arch;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Objects stored under object ids, one tree level for each node of the dot path. A look-up
 * answers the object stored at the id itself or, failing that, at its nearest ancestor.
 */
public class ObjectIdTree
{
    private Object theObject;
    private Hashtable theChildren = new Hashtable();

    public void addNode(ObjectId anObjectId, Object anObject)
    {
        ObjectIdTree theNode = this;
        for (StringTokenizer theTokens = new StringTokenizer(anObjectId.toString(), "."); theTokens.hasMoreTokens();)
        {
            String theKey = theTokens.nextToken();
            ObjectIdTree theChild = (ObjectIdTree)theNode.theChildren.get(theKey);
            if (theChild == null)
            {
                theChild = new ObjectIdTree();
                theNode.theChildren.put(theKey, theChild);
            }
            theNode = theChild;
        }
        theNode.theObject = anObject;
    }

    /**
     * @return the object of the deepest node on anObjectId's path that holds one, or null
     */
    public Object findNode(ObjectId anObjectId)
    {
        ObjectIdTree theNode = this;
        Object theFound = theObject;
        for (StringTokenizer theTokens = new StringTokenizer(anObjectId.toString(), "."); theTokens.hasMoreTokens() && theNode != null;)
        {
            theNode = (ObjectIdTree)theNode.theChildren.get(theTokens.nextToken());
            if (theNode != null && theNode.theObject != null)
                theFound = theNode.theObject;
        }
        return theFound;
    }
}
