package com.meldevo.m11.ds.events.flexEvents.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the temperature at probe 1 is back within its range.
 */
public class TempInRangeProbe1
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "16";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
