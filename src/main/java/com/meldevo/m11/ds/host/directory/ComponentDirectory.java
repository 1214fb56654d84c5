package com.meldevo.m11.ds.host.directory;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the directory that holds the components of the agent.
 */
public class ComponentDirectory
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
