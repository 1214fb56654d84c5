package com.meldevo.m11.ds.events.flexEvents.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the CONTACT2 input went into Fault.
 */
public class ContactFault2
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
