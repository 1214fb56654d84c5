package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the state of the bypass contactor: 1 ok, 2 failed.
 */
public class BypassContactorStatus
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "16";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
