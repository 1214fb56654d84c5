package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.ObjectId;

/**
 * This object returns a list of events that indicate what status is set both on
 * and off, and which state indicator to use.
 * 
 *  
 */
public class FlexEventList 
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
