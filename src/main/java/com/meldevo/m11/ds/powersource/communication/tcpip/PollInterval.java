package com.meldevo.m11.ds.powersource.communication.tcpip;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the interval at which the power source is polled.
 */
public class PollInterval
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "7";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
