package com.meldevo.m11.ds.events.flexEvents.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - communication with the environmental monitor is established.
 */
public class EnvironmentCommunicationEstablished
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "9";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
