package com.meldevo.m11.ds.arch.interfaces;

import com.meldevo.m11.arch.ObjectId;

/**
 * Interface - identifier of the event consumer interface of a component.
 */
public class EventConsumer
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "4";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
