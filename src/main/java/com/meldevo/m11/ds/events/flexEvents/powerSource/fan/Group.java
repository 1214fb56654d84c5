package com.meldevo.m11.ds.events.flexEvents.powerSource.fan;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the fan events.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "4";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.events.flexEvents.powerSource.Group.kOid + "." + kUniqueOid);
}
