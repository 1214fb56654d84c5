package com.meldevo.m11.ds.events.flexEvents.powerSource.comm;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the agent cannot communicate with the power source.
 */
public class CannotCommunicate
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
