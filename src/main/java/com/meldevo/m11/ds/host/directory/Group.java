package com.meldevo.m11.ds.host.directory;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the directories of the host installation.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "1";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.host.Group.kOid + "." + kUniqueOid);
}
