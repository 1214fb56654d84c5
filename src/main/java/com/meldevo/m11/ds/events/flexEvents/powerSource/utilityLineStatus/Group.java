package com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the utility line and output events.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "9";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.events.flexEvents.powerSource.Group.kOid + "." + kUniqueOid);
}
