package com.meldevo.m11.ds.powersource.identification;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the date the power source was made.
 */
public class DateOfManufacture
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
