package com.meldevo.m11.ds.powersource.battery;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the run time remaining on battery.
 */
public class RuntimeRemaining
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
