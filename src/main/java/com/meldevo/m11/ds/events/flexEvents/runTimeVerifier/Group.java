package com.meldevo.m11.ds.events.flexEvents.runTimeVerifier;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the run time verification events.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "3";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.events.flexEvents.Group.kOid + "." + kUniqueOid);
}
