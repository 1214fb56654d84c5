package com.meldevo.m11.ds.events.internalEvents.shutdown;

import com.meldevo.m11.arch.ObjectId;

/**
 * Internal event - the final step of the shutdown is under way.
 */
public class FinalShutdown
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
