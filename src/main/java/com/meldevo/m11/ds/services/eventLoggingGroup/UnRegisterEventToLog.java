package com.meldevo.m11.ds.services.eventLoggingGroup;

import com.meldevo.m11.arch.ObjectId;

/**
 * <p>
 * This variable release alarms from log list, and "alarmName"  is set depending on the
 * operation.
 *
 * Permissions : Read-Write
 */
public class UnRegisterEventToLog
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "7";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
