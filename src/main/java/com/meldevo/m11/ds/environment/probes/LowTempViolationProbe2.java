package com.meldevo.m11.ds.environment.probes;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether probe 2 measures a temperature below its limit.
 */
public class LowTempViolationProbe2
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "6";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
