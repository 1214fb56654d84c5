package com.meldevo.m11.ds.events.flexEvents.powerSource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the battery is discharged.
 */
public class BatteryDischarged
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "3";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
