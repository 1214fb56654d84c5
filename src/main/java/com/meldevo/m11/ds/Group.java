package com.meldevo.m11.ds;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - root of the identifiers of the agent: every identifier lies beneath it.
 */
public class Group
{
    /** Oid of the root group. */
    private static final String kUniqueOid = "1";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(kUniqueOid);
}
