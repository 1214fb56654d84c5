package com.meldevo.m11.ds.events.flexEvents.powerSource.temperature;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the ambient humidity rose above its upper limit.
 */
public class UpperHumidityExceeded
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "8";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
