package com.meldevo.m11.ds.events.flexEvents.powerSource.bypass;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the bypass contactor failed.
 */
public class BypassContactorFailed
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
