package com.meldevo.m11.ds.events.flexEvents.powerSource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the battery charge is back within its range.
 */
public class BatteryChargeInRange
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
