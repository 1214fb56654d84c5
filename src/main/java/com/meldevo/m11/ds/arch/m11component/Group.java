package com.meldevo.m11.ds.arch.m11component;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the operations on components.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "2";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.arch.Group.kOid + "." + kUniqueOid);
}
