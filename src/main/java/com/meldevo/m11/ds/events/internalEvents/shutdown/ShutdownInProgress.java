package com.meldevo.m11.ds.events.internalEvents.shutdown;

import com.meldevo.m11.arch.ObjectId;

/**
 * Internal event - a shutdown is in progress.
 */
public class ShutdownInProgress
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
