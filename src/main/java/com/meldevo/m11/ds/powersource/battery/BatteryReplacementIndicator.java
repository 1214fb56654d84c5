package com.meldevo.m11.ds.powersource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether the battery needs replacing: 1 no, 2 yes.
 */
public class BatteryReplacementIndicator
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
