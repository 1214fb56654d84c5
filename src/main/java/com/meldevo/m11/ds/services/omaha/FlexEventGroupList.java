package com.meldevo.m11.ds.services.omaha;

import com.meldevo.m11.arch.ObjectId;

/**
 * This object returns all the groups that have events that use that bitmap.
 * 
 *  
 */
public class FlexEventGroupList 
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
