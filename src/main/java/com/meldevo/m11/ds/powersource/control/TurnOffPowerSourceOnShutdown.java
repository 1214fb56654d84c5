package com.meldevo.m11.ds.powersource.control;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether the power source is turned off when this system shuts down.
 */
public class TurnOffPowerSourceOnShutdown
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
