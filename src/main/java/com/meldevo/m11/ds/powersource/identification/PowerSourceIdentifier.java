package com.meldevo.m11.ds.powersource.identification;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the name that identifies the power source.
 */
public class PowerSourceIdentifier
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
