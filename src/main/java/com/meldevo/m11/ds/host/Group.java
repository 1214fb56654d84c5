package com.meldevo.m11.ds.host;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the attributes of the host.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "5";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.Group.kOid + "." + kUniqueOid);
}
