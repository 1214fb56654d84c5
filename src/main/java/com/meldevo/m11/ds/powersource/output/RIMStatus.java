package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether the redundant intelligence module is installed.
 */
public class RIMStatus
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "20";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
