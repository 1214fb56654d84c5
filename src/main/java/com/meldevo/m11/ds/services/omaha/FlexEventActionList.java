package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.ObjectId;

/**
 * This object contains the list of flexEventActions that use these bitmaps.
 * 
 *  
 */
public class FlexEventActionList 
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "3";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
