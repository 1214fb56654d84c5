package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether the power source is in bypass: 2 no, 3 yes.
 */
public class BypassState
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "14";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
