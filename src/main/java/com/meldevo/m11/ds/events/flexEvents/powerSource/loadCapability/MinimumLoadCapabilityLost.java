package com.meldevo.m11.ds.events.flexEvents.powerSource.loadCapability;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the power source can no longer carry the minimum load capability.
 */
public class MinimumLoadCapabilityLost
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
