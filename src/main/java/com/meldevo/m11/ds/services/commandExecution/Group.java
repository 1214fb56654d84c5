package com.meldevo.m11.ds.services.commandExecution;

import com.meldevo.m11.arch.ObjectId;

/**
 * Group - identifiers of the command file execution service.
 */
public class Group
{
    /** Unique oid of the group within its parent group. */
    private static final String kUniqueOid = "2";

    /** OID of the group within the agent. */
    public static final ObjectId kOid =
        new ObjectId(com.meldevo.m11.ds.services.Group.kOid + "." + kUniqueOid);
}
