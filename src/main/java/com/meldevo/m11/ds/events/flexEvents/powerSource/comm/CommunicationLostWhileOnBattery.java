package com.meldevo.m11.ds.events.flexEvents.powerSource.comm;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - communication with the power source was lost while it was on battery.
 */
public class CommunicationLostWhileOnBattery
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
