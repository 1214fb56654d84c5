package com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the delay before a shutdownerlet executes.
 */
public class DelayBeforeExecuting
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
