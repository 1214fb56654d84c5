package com.meldevo.m11.ds.services.commandExecution;

import com.meldevo.m11.arch.ObjectId;

/**
 * Attribute - the command files registered for execution, by event.
 */
public class ListOfCommandObjects
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "1";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
