package com.meldevo.m11.ds.powersource.operatingStatus;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the temperature around the power source, in degrees Celsius.
 */
public class AmbientTemperature
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "7";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
