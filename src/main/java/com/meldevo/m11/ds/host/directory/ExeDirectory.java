package com.meldevo.m11.ds.host.directory;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the directory that holds the executables of the agent.
 */
public class ExeDirectory
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
