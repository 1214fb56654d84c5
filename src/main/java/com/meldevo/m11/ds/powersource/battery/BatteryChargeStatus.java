package com.meldevo.m11.ds.powersource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether the battery is discharged: 1 charge in range, 2 discharged.
 */
public class BatteryChargeStatus
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "3";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
