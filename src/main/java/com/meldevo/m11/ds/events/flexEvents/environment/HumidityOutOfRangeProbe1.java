package com.meldevo.m11.ds.events.flexEvents.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the humidity at probe 1 is out of its range.
 */
public class HumidityOutOfRangeProbe1
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "14";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
