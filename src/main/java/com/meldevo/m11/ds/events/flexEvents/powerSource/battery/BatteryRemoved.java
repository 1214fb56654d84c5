package com.meldevo.m11.ds.events.flexEvents.powerSource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - a battery was removed from the power source.
 */
public class BatteryRemoved
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
