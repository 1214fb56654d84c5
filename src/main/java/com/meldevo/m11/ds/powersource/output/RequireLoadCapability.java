package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the least load capability the power source must keep.
 */
public class RequireLoadCapability
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "18";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
