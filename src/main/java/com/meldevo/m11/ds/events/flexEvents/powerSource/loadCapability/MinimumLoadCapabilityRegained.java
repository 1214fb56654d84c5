package com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the power source can carry the minimum load capability again.
 */
public class MinimumLoadCapabilityRegained
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
