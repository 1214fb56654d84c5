package com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the power source is trimming a high utility voltage.
 */
public class SmartTrimEnabled
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "6";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
