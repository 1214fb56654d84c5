package com.meldevo.m11.ds.powersource.input;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the voltage of the utility line at the input, in VAC.
 */
public class InputLineVoltage
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
