package com.meldevo.m11.ds.environment.probes;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether probe 1 measures a temperature above its limit.
 */
public class HiTempViolationProbe1
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
