package com.meldevo.m11.ds.events.flexEvents.powerSource.temperature;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the ambient humidity fell below its lower limit.
 */
public class LowerHumidityExceeded
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
