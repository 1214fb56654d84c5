package com.meldevo.m11.ds.powersource.operatingStatus;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the relative humidity around the power source, in percent.
 */
public class RelativeHumidity
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "8";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
