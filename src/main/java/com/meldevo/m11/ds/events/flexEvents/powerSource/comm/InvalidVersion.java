package com.meldevo.m11.ds.events.flexEvents.powerSource.comm;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the power source answered with a version the agent does not support.
 */
public class InvalidVersion
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
