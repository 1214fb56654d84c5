package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the load the power source can carry now.
 */
public class CurrentLoadCapability
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "17";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
