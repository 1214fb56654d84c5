package com.meldevo.m11.ds.powersource.output;

import com.meldevo.m11.arch.ObjectId;

/**
 * This method returns an object that corresponds to unit’s total power
 * consumption for line 3.
 */
public class OutputLineLoadPctPhase3
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "12";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid+"."+kUniqueOid);
}
