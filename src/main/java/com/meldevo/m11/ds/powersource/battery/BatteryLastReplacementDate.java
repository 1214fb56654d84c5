package com.meldevo.m11.ds.powersource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the date the battery was last replaced.
 */
public class BatteryLastReplacementDate
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
