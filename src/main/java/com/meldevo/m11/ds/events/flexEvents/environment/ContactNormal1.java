package com.meldevo.m11.ds.events.flexEvents.environment;

import com.meldevo.m11.arch.ObjectId;

/**
 * Event - the CONTACT1 input returned to normal.
 */
public class ContactNormal1
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "5";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
