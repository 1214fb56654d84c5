package com.meldevo.m11.ds.events.flexEvents.powerSource.fan;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the fans of the power source are working normally again.
 */
public class FanNormal
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
