package com.meldevo.m11.ds.powersource.input;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the power source input attributes.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "9";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.powersource.Group.kOid + "." + kUniqueOid);
}
