package com.meldevo.m11.ds.services.eventLoggingGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * <p>
 * This variable request a read of the log file
 * . 0 : Initialization, 1 : set read,
 * . 5 : request 5 next logs.
 *
 * Permissions : Read-Write
 */
public class LogEvent
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "8";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
