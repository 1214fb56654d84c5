package com.meldevo.m11.ds.events.internalEvents.powerSource;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the internal power source events.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "2";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.events.internalEvents.Group.kOid + "." + kUniqueOid);
}
