package com.meldevo.m11.ds.services.shutdownGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * Operation - removes an event from the shutdown triggers.
 */
public class RemoveShutdownTrigger
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
