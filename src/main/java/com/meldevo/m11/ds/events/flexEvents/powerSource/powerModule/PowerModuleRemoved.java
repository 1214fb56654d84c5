package com.meldevo.m11.ds.events.flexEvents.powerSource.powerModule;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - a power module was removed.
 */
public class PowerModuleRemoved
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
