package com.meldevo.m11.ds.services.shutdownGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * Operation - adds an event that triggers a shutdown of this system.
 */
public class AddShutdownTrigger
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
