package com.meldevo.m11.ds.events.flexEvents.powerSource.redundancy;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the power source regained its minimum redundancy.
 */
public class MinimumRedundancyRegained
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
