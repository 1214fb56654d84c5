package com.meldevo.m11.ds.events.flexEvents.powerSource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - a battery was added to the power source.
 */
public class BatteryAdded
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
