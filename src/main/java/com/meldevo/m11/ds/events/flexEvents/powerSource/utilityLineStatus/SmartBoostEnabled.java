package com.meldevo.m11.ds.events.flexEvents.powerSource.utilityLineStatus;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the power source is boosting a low utility voltage.
 */
public class SmartBoostEnabled
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
