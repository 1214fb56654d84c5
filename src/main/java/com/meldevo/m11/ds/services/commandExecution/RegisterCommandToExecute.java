package com.meldevo.m11.ds.services.commandExecution;

import com.meldevo.m11.arch.ObjectId;

/**
 * Operation - registers a command file to execute on an event.
 */
public class RegisterCommandToExecute
{
    /** Unique oid of the object within the group. */
    private static final String kUniqueOid = "2";

    /** OID of the object within the agent. */
    public static final ObjectId kOid =
        new ObjectId(Group.kOid + "." + kUniqueOid);
}
