package com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the utility power failed.
 */
public class PowerFailed
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "3";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
