package com.meldevo.m11.ds.events.internalEvents.powerSource.operational;

import com.meldevo.m11.arch.ObjectId;

/**
 * Internal event - a turn off of the power source was initiated.
 */
public class PowerSourceTurnOffInitiated
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "3";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
