package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - why the power source is in bypass, as a reason code.
 */
public class BypassReason
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "15";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
