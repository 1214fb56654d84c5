package com.meldevo.m11.ds.services.eventLoggingGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * <p>
 * This variable erase log file. 1 : clear the log file, 2 : return a
 * response when ready.
 *
 * Permissions : Read-Write
 */
public class EraseLogFile
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
