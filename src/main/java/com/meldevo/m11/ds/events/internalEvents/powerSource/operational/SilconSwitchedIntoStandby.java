package com.meldevo.m11.ds.events.internalEvents.powerSource.operational;

import com.meldevo.m11.arch.ObjectId;

/**
 * Internal event - the power source switched into hot standby.
 */
public class SilconSwitchedIntoStandby
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "6";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
