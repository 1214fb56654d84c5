package com.meldevo.m11.ds.environment.probes;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - whether probe 2 measures a humidity above its limit.
 */
public class HiHumidityViolationProbe2
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "7";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
