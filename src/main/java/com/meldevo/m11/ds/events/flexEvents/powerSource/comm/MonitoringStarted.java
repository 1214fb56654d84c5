package com.meldevo.m11.ds.events.flexEvents.powerSource.comm;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - monitoring of the power source started.
 */
public class MonitoringStarted
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "6";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
