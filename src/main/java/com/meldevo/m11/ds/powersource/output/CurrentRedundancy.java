package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the redundancy the power source has now.
 */
public class CurrentRedundancy
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "19";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
