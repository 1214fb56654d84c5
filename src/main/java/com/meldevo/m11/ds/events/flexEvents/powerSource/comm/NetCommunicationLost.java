package com.meldevo.m11.ds.events.flexEvents.powerSource.comm;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the network communication with the power source is lost.
 */
public class NetCommunicationLost
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "7";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
