package com.meldevo.m11.ds.events.flexEvents.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - communication with the environmental monitor is lost.
 */
public class EnvironmentCommunicationLost
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "10";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
